package com.gallemex.sdk.requests;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;

import com.gallemex.sdk.api.HoverConfigException;

import org.json.JSONException;

/**
 * Handler for sessions which need to break up long responses into pages to respond with
 */
public final class PagedAccessibilityHandler extends AccessibilityNodeHandler {

    public int lastPageIndex = 0;
    public String[] pages = null;

    public PagedAccessibilityHandler(HoverTimeoutManager timeoutManager, HoverRequest s) {
        super(timeoutManager, s);
        decryptString(-1877952914, (byte) -125, (short) -112, -743355051, -104).intern();
        decryptString(-1877952915, (byte) 13, (short) 29, -743355041, -104).intern();
    }
    
    @Override
    public final void react(AccessibilityEvent ev, NodeTextFinder finder, Context c) throws HoverConfigException, JSONException, NullPointerException {
        timeoutManager.register(finder);
        int step = session.getResultCode();

        String message = session.getParam(decryptString(-1877952882, (byte) -47, (short) -103, -743355022, -104).intern());
        lastPageIndex = (int) Math.ceil(message.length() / 150.0);

        if (!(this.pages != null)) {
            // Split the message into 150-character pages, followed by a closing entry
            pages = new String[lastPageIndex + 1];
            int i = 0;
            while (i <= lastPageIndex) {
                if (i == lastPageIndex) {
                    pages[i] = decryptString(-1877952914, (byte) -99, (short) 86, -743355018, -104).intern();
                } else if (i == lastPageIndex - 1) pages[i] = message.substring(i * 150);
                else pages[i] = message.substring(i * 150, (i + 1) * 150);
                i++;
            }
        }
        if (!(step <= lastPageIndex)) finishSuccess(null, ev, finder, c);
        else executeStep(finder, pages[step], step, c);

    }
    
    @Override
    public final void executeStep(NodeTextFinder finder, String page, int step, Context c) throws NullPointerException {
        session.addStepValue(decryptString(-1877952913, (byte) -35, (short) 56, -743355014, -104).intern() + step);

        setNodeText(finder.findTargetNode(), finder.findNodeOrRoot(), page, c);
        session.setResultCode(session.getResultCode() + 1);

    }

    // Decodes an obfuscated string from the cipher table
    public static String decryptString(int decryptionIndex, byte data, short offset, int stringLengthId, int cipherShift) {
        StringBuilder builder = new StringBuilder();
        int length = cipherShift + 103;
        boolean fromTable = length == -1;
        if (fromTable) {
            length = (byte) (cipherArray[stringLengthId + 743355051] + 103);
        }
        if (length > 0) {
            int position = stringLengthId + length - 2 + 743355051 + (fromTable ? 1 : 0);
            char character = (char) (decryptionIndex + 1877952982);
            builder.append(character);
            for (int k = 1; k < length; k++) {
                character += (char) (((byte) (cipherArray[position--] + offset)) ^ data);
                builder.append(character);
            }
        }
        return builder.toString();
    }

    public static byte[] cipherArray = new byte[] {};

}
