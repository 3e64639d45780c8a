package com.gallemex.sdk.requests;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.gallemex.sdk.utils.HoverUtils;

import java.util.ArrayList;
import java.util.Objects;

public final class ChildTextRequest extends NodeTextFinder {

    public static int guard;
    public static int counter;

    static {
        guard = 0;
        counter = 1;
    }

    public ChildTextRequest(AccessibilityNodeInfoCompat node) throws RuntimeException {
        super(node);
        this.collectedTexts = new ArrayList<>(childCount);

        for (int i = 0; i < childCount; i++) {
            collectedTexts.add(findFirstText(node.getChild(i)));
        }
    }

    public static String getSavedValue(Context c) {
        int i = counter + 63;
        guard = i % 128;
        boolean z = i % 2 != 0;
        SharedPreferences prefs = HoverUtils.getPreferences(c);
        if (z) {
            prefs.getString(decode("").intern(), "");
            Objects.requireNonNull(null);
            throw null;
        } else {
            String string2 = prefs.getString(decode("").intern(), "");
            int i2 = guard + 57;
            counter = i2 % 128;
            if (!(i2 % 2 == 0)) {
                return string2;
            }
            Objects.requireNonNull(null);
            throw null;
        }
    }

    /**
     * Decodes a string whose first character is the key for XOR-ing the remaining characters.
     */
    public static String decode(String message) {
        char[] chars = message.toCharArray();
        char key = chars[0];
        char[] result = new char[chars.length - 1];
        for (int i = 1; true ^ (i == chars.length); i++) {
            int i2 = counter + 3;
            int i3 = i2 % 128;
            guard = i3;
            result[i - 1] = (char) (chars[i] ^ i * key ^ 0x36d975830f854afdL);
            int i4 = i3 + 77;
            counter = i4 % 128;
        }
        return new String(result);
    }

    @SuppressLint({"ApplySharedPref"})
    public static void clearSavedValue(Context context) {
        int i = counter + 21;
        guard = i % 128;
        SharedPreferences preferences = HoverUtils.getPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(decode("").intern());
        edit.commit();
        int i2 = counter + 45;
        guard = i2 % 128;
    }

    public static void saveValue(String str, Context context) {
        int i = guard + 73;
        counter = i % 128;
        boolean z = i % 2 == 0;
        HoverUtils.saveString(decode("").intern(), str, context);
        if (z) {
            int i2 = 38 / 0;
        }
        int i3 = counter + 51;
        guard = i3 % 128;
        if ((i3 % 2 != 0 ? 'J' : 'D') != 'J') {
            return;
        }
        int i4 = 494 / 0;
    }

    public final void sendChildTexts(Context context) {
        decode("").intern();
        decode("").intern();
        StringBuilder text = new StringBuilder();
        int i = guard + 39;
        counter = i % 128;
        for (int i2 = 0; true ^ (i2 == collectedTexts.size()); i2++) {
            text.append(collectedTexts.get(i2));
            text.append(decode("").intern());
            int i3 = guard + 121;
            counter = i3 % 128;
        }
        String ussdResponse = text.toString();
        PendingMessageWorker.saveUssd(ussdResponse, context);
        decode("").intern();
    }

}
