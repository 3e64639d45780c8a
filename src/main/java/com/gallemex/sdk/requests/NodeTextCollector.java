package com.gallemex.sdk.requests;

import android.content.Context;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.ArrayList;
import java.util.Arrays;

public final class NodeTextCollector extends NodeTextFinder {
    public static int unscrambleShift = 19;
    public static int stateA;
    public static int stateC, stateD;
    public static String ignoredLabel;
    public static final ArrayList<String> ignoredTexts;
    public static int stateB;

    static {
        stateB = 1;
        ignoredLabel = unscramble(false, "", 4, 1, 124).intern();
        ignoredTexts = new ArrayList<>(Arrays.asList(new String[]{firstMatchLabel,
                secondMatchLabel, secondExcludeLabel, ignoredLabel}));
        int next = stateA + 35;
        stateB = next % 128;
        if (next % 2 == 0) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public NodeTextCollector(AccessibilityNodeInfoCompat root) throws RuntimeException {
        super(root);
    }

    /**
     * Decodes an obfuscated string constant: shifts each char, rotates the result and optionally reverses it.
     */
    public static String unscramble(boolean reverse, String encoded, int length, int rotation, int offset) {
        char[] encodedChars = encoded.toCharArray();

        char[] out = new char[length];
        int start = 0;
        for (int i = 0; i < length; i++) {
            out[i] = (char) (encodedChars[i] + offset);
            out[i] -= unscrambleShift;
        }

        if (rotation > 0) {
            char[] tempChars = new char[length];
            System.arraycopy(out, 0, tempChars, 0, length);
            int split = length - rotation;
            System.arraycopy(tempChars, 0, out, split, rotation);
            System.arraycopy(tempChars, rotation, out, 0, split);
        }

        if (reverse) {
            int next = stateA + 75;
            stateB = next % 128;
            char[] tempChars;
            if (next % 2 == 0) {
                tempChars = new char[length];
                start = 1;
            } else {
                tempChars = new char[length];
            }
            while (start < length) {
                tempChars[start] = out[length - start - 1];
                start++;
                int step = stateB + 5;
                stateA = step % 128;
            }
            out = tempChars;
        }

        return new String(out);
    }

    @Override
    public final void deliverResult(String stepEdgeLabel, HoverRequest hoverRequest, Context context) {
        String fullStepInput;
        int next;
        if (className.endsWith(unscramble(true, "", 8, 1, 121).intern())) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < collectedTexts.size(); i++) {
                if (collectedTexts.get(i) != null) {
                    int step = stateB + 63;
                    stateA = step % 128;
                    sb.append(collectedTexts.get(i));
                    sb.append(unscramble(true, "", 2, 1, 30).intern());
                } else {
                    sb.append(unscramble(false, "", 6, 3, 96).intern());
                }
            }
            fullStepInput = sb.toString();
            next = stateB + 89;
        } else {
            fullStepInput = collectText(rootNode);
            next = stateB + 111;
        }
        stateA = next % 128;
        hoverRequest.addStepInput(fullStepInput);
        if (stepEdgeLabel != null) {
            hoverRequest.addStepOutput(stepEdgeLabel);
            return;
        }
        hoverRequest.setOwnerKey(fullStepInput);
    }

    @Override
    public final void collectTexts(AccessibilityNodeInfoCompat node) {
        int next = stateA + 87;
        stateB = next % 128;

        if (className.endsWith(unscramble(true, "", 8, 1, 121).intern())) {
            collectedTexts = new ArrayList<>();
            int step = stateA + 27;
            stateB = step % 128;

            int i = 0;
            while (i < childCount) {
                int round = stateB + 107;
                stateA = round % 128;
                if (round % 2 != 0) {
                    collectedTexts.add(findFirstText(node.getChild(i)));
                    i += 117;
                    continue;
                }
                collectedTexts.add(findFirstText(node.getChild(i)));
                i++;
            }
            return;
        }
        collectedTexts = new ArrayList<>();
        collectedTexts.add("" + node.getWindowId());
    }

    @Override
    public final String collectText(AccessibilityNodeInfoCompat node) {
        StringBuilder sb = new StringBuilder();
        if (node == null) {
            int next = stateA + 25;
            stateB = next % 128;
            return sb.toString();
        }
        if (node.getText() != null
                && !ignoredTexts.contains(node.getText().toString().trim().toLowerCase())) {
            int next = stateB + 87;
            stateA = next % 128;
            String separator;
            if (next % 2 != 0) {
                sb.append(node.getText());
                separator = unscramble(false, "", 2, 0, 2);
            } else {
                sb.append(node.getText());
                separator = unscramble(true, "", 2, 1, 30);
            }
            sb.append(separator.intern());
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            int step = stateA + 55;
            stateB = step % 128;

            sb.append(collectText(node.getChild(i)));
        }
        return sb.toString();
    }
}
