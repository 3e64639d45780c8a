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
        int next = counter + 63;
        guard = next % 128;
        boolean odd = next % 2 != 0;
        SharedPreferences prefs = HoverUtils.getPreferences(c);
        if (odd) {
            prefs.getString(decode("").intern(), "");
            Objects.requireNonNull(null);
            throw null;
        } else {
            String value = prefs.getString(decode("").intern(), "");
            int after = guard + 57;
            counter = after % 128;
            if (!(after % 2 == 0)) {
                return value;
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
            int step = counter + 3;
            int state = step % 128;
            guard = state;
            result[i - 1] = (char) (chars[i] ^ i * key ^ 0x36d975830f854afdL);
            int after = state + 77;
            counter = after % 128;
        }
        return new String(result);
    }

    @SuppressLint({"ApplySharedPref"})
    public static void clearSavedValue(Context context) {
        int next = counter + 21;
        guard = next % 128;
        SharedPreferences preferences = HoverUtils.getPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(decode("").intern());
        edit.commit();
        int after = counter + 45;
        guard = after % 128;
    }

    public static void saveValue(String value, Context context) {
        int next = guard + 73;
        counter = next % 128;
        boolean even = next % 2 == 0;
        HoverUtils.saveString(decode("").intern(), value, context);
        if (even) {
            int fault = 38 / 0;
        }
        int after = counter + 51;
        guard = after % 128;
        if ((after % 2 != 0 ? 'J' : 'D') != 'J') {
            return;
        }
        int fault = 494 / 0;
    }

    public final void sendChildTexts(Context context) {
        decode("").intern();
        decode("").intern();
        StringBuilder text = new StringBuilder();
        int next = guard + 39;
        counter = next % 128;
        for (int i = 0; true ^ (i == collectedTexts.size()); i++) {
            text.append(collectedTexts.get(i));
            text.append(decode("").intern());
            int step = guard + 121;
            counter = step % 128;
        }
        String ussdResponse = text.toString();
        PendingMessageWorker.saveUssd(ussdResponse, context);
        decode("").intern();
    }

}
