package com.gallemex.sdk.requests;

import android.content.Context;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.gallemex.sdk.utils.AnalyticsReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wraps an accessibility node and collects the text it shows.
 */
public class NodeTextFinder {
    // Counters, suffix, match count and index read by DualSimSelectionListener and HoverTimeoutManager.
    public static int stateA, stateB;
    public String suffix;
    public int matchCount;
    public Integer index;

    public Integer getIndex() {
        return index;
    }

    public static char[] decodeTable;
    public static long decodeKey;
    // Counters that are stepped on almost every call; their parity picks between branches.
    public static int tickCounter = 1;
    public static String searchClassName;
    public static String excludedClassName;
    public static String nodeClassName;
    public static String firstMatchLabel;
    public static String secondMatchLabel;
    public static String firstExcludeLabel;
    public static String secondExcludeLabel;
    public static String thirdExcludeLabel;
    public static List<String> matchLabels;
    public static List<String> excludeLabels;
    public static int tickIndex;
    public ArrayList<CharSequence> collectedTexts;
    public AccessibilityNodeInfoCompat rootNode;
    public final String className;
    public final int childCount;

    static {
        initDecodeData();
        searchClassName = decodeString('\uedfa', 23, 136).intern();
        excludedClassName = decodeString('\0', 21, 159).intern();
        nodeClassName = decodeString('\u262d', 23, 180).intern();
        firstMatchLabel = decodeString('\0', 4, 203).intern();
        secondMatchLabel = decodeString('\ue678', 2, 207).intern();
        firstExcludeLabel = decodeString('\u9870', 5, 209).intern();
        secondExcludeLabel = decodeString('\0', 6, 214).intern();
        thirdExcludeLabel = decodeString('\0', 4, 220).intern();
        matchLabels = Arrays.asList(firstMatchLabel, secondMatchLabel);
        excludeLabels = Arrays.asList(firstExcludeLabel, secondExcludeLabel, thirdExcludeLabel);
        tickIndex = (tickCounter + 83) % 128;
    }

    public NodeTextFinder(AccessibilityNodeInfoCompat nodeInfo) throws NullPointerException {
        rootNode = nodeInfo;
        className = (String) nodeInfo.getClassName();
        childCount = rootNode.getChildCount();
        collectTexts(nodeInfo);
    }

    public static CharSequence findFirstText(AccessibilityNodeInfoCompat node) {
        while (node != null) {
            if (node.getText() == null && node.getChildCount() > 0) {
                tickIndex = (tickCounter + 105) % 128;
                node = node.getChild(0);
                continue;
            }
            return node.getText();
        }
        tickIndex = (tickCounter + 61) % 128;
        return null;
    }

    public static String decodeString(char key, int length, int startIndex) {
        tickCounter = (tickIndex + 77) % 128;
        char[] resultArray = new char[length];
        for (int index = 0; index < length; index++) {
            tickIndex = (tickCounter + 27) % 128;
            resultArray[index] = (char) (decodeTable[startIndex + index] ^ index * decodeKey ^ key);
        }
        return new String(resultArray);
    }

    public static boolean equalsIgnoringSpaces(String a, String b) {
        tickCounter = (tickIndex + 7) % 128;
        boolean equal = a.replaceAll(decodeString('\u54ed', 2, 0).intern(), "").replaceAll(decodeString('\0', 15, 2).intern(), "")
                .equalsIgnoreCase(b.replaceAll(decodeString('\u54ed', 2, 0).intern(), ""));
        tickIndex = (tickCounter + 93) % 128;
        return equal;
    }

    private boolean hasRootWindow() {
        if (rootNode == null || rootNode.getWindow() == null || rootNode.getWindow().getRoot() == null) {
            return false;
        }
        tickCounter = (tickIndex + 45) % 128;
        return true;
    }

    public static boolean isMatchingLabel(AccessibilityNodeInfoCompat node, boolean checkExcludeLabels) {
        int tick = tickCounter + 13;
        tickIndex = tick % 128;
        if (tick % 2 != 0) {
            throw new NullPointerException();
        }
        if (node == null || node.getClassName() == null || node.getText() == null) {
            return false;
        }
        if (node.getClassName().equals(excludedClassName)) {
            return !checkExcludeLabels || !excludeLabels.contains(node.getText().toString().toLowerCase());
        }
        boolean contains = matchLabels.contains(node.getText().toString().toLowerCase());
        int nextTick = tickIndex + 85;
        tickCounter = nextTick % 128;
        if (nextTick % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        return contains;
    }

    public final AccessibilityNodeInfoCompat findTargetNode() {
        int tick = tickCounter + 121;
        tickIndex = tick % 128;
        AccessibilityNodeInfoCompat node = findChildByClassName(rootNode, searchClassName);
        if (tick % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        tickIndex = (tickCounter + 105) % 128;
        return node;
    }

    public final AccessibilityNodeInfoCompat findMatchingNode(AccessibilityNodeInfoCompat node) {
        search:
        while (true) {
            for (int i = 0; i < node.getChildCount(); i++) {
                if (isMatchingLabel(node.getChild(i), false)) {
                    tickCounter = (tickIndex + 1) % 128;
                    AccessibilityNodeInfoCompat child = node.getChild(i);
                    int tick = tickIndex + 19;
                    tickCounter = tick % 128;
                    if (tick % 2 != 0) {
                        return child;
                    }
                    throw new NullPointerException();
                }
            }
            for (int i = 0; i < node.getChildCount(); i++) {
                if (findMatchingNode(node.getChild(i)) != null) {
                    node = node.getChild(i);
                    continue search;
                }
            }
            return null;
        }
    }

    public void deliverResult(String successMessage, HoverRequest request, Context context) {
        try {
            if (collectedTexts != null) {
                tickCounter = (tickIndex + 49) % 128;
                if (collectedTexts.size() > 0) {
                    int tick = tickCounter + 125;
                    tickIndex = tick % 128;
                    if (tick % 2 == 0 ? collectedTexts.get(0) != null : collectedTexts.get(1) != null) {
                        tickCounter = (tickIndex + 73) % 128;
                        request.addStepInput(collectedTexts.get(0).toString());
                    }
                }
            }

            if (successMessage != null) {
                request.addStepOutput(successMessage);
                tickIndex = (tickCounter + 67) % 128;
                return;
            }
            if (collectedTexts == null) {
                return;
            }
            int tick = tickCounter + 13;
            tickIndex = tick % 128;
            if (tick % 2 == 0) {
                if (collectedTexts.size() > 0 && collectedTexts.get(0) != null) {
                    request.setOwnerKey(collectedTexts.get(0).toString());
                }
                return;
            }
            collectedTexts.size();
            throw new NullPointerException();
        } catch (Exception ex) {
            AnalyticsReporter.getInstance(context).addBreadcrumb(decodeString('\uc28b', 48, 49).intern());
            if (rootNode != null) {
                AnalyticsReporter.getInstance(context).addBreadcrumb(decodeString('\0', 11, 97).intern() + rootNode.toString());
            }

            AnalyticsReporter.reportException(context, ex);

            decodeString('\u33ed', 17, 19).intern();
            decodeString('\ubbe7', 28, 108).intern();
            int tick = tickIndex + 57;
            tickCounter = tick % 128;
            if (tick % 2 != 0) {
                return;
            }
            throw new NullPointerException();
        }
    }

    public final AccessibilityNodeInfoCompat findNodeOrRoot() {
        tickIndex = (tickCounter + 81) % 128;
        AccessibilityNodeInfoCompat node = findLastMatchingChild(rootNode);

        if (node == null && hasRootWindow()) {
            tickIndex = (tickCounter + 51) % 128;
            node = findLastMatchingChild(rootNode.getWindow().getRoot());
        }
        return node;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (obj.getClass() != getClass()) {
            int tick = tickCounter + 113;
            tickIndex = tick % 128;
            return tick % 2 != 0;
        }

        NodeTextFinder other = (NodeTextFinder) obj;

        if (!className.equals(other.className)) {
            tickCounter = (tickIndex + 63) % 128;
            return false;
        }

        int nextTick = tickIndex + 43;
        tickCounter = nextTick % 128;
        if (nextTick % 2 == 0) {
            collectedTexts.size();
            other.collectedTexts.size();
            throw new ArithmeticException("/ by zero");
        }
        if (collectedTexts.size() != other.collectedTexts.size()) {
            tickCounter = (tickIndex + 63) % 128;
            return false;
        }

        for (int i = 0; i < collectedTexts.size(); i++) {
            tickCounter = (tickIndex + 65) % 128;
            if (!collectedTexts.get(i).equals(other.collectedTexts.get(i))) {
                return false;
            }
        }

        int tickUpdate = tickCounter + 55;
        tickIndex = tickUpdate % 128;
        if (tickUpdate % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return true;
    }

    public final AccessibilityNodeInfoCompat findLastMatchingChild(AccessibilityNodeInfoCompat parent) {
        search:
        while (true) {
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                int tick = tickCounter + 63;
                tickIndex = tick % 128;
                if (isMatchingLabel(parent.getChild(i), tick % 2 == 0)) {
                    return parent.getChild(i);
                }
            }
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                tickIndex = (tickCounter + 53) % 128;
                if (findLastMatchingChild(parent.getChild(i)) != null) {
                    parent = parent.getChild(i);
                    continue search;
                }
            }
            tickCounter = (tickIndex + 5) % 128;
            return null;
        }
    }

    public final AccessibilityNodeInfoCompat findChildByClassName(AccessibilityNodeInfoCompat node, String className) {
        search:
        while (true) {
            if (node == null) {
                tickCounter = (tickIndex + 77) % 128;
                return null;
            }
            for (int k = 0; k < node.getChildCount(); k++) {
                if (node.getChild(k) != null && node.getChild(k).getClassName().equals(className)) {
                    AccessibilityNodeInfoCompat result = node.getChild(k);
                    tickCounter = (tickIndex + 1) % 128;
                    return result;
                }
            }
            tickCounter = (tickIndex + 59) % 128;
            for (int i = 0; i < node.getChildCount(); i++) {
                if (findChildByClassName(node.getChild(i), className) != null) {
                    node = node.getChild(i);
                    continue search;
                }
            }
            return null;
        }
    }

    public void collectTexts(AccessibilityNodeInfoCompat root) {
        collectedTexts = new ArrayList<>(1);

        if (rootNode.getChildCount() > 0) {
            int tick = tickIndex + 103;
            tickCounter = tick % 128;
            if (tick % 2 == 0) {
                findChildByClassName(rootNode, nodeClassName);
                throw new NullPointerException();
            }
            if (findChildByClassName(rootNode, nodeClassName) != null) {
                collectedTexts.add(collectText(rootNode));
                tickCounter = (tickIndex + 91) % 128;
                return;
            }
        }

        if (collectText(rootNode) != null) {
            collectedTexts.add(collectText(rootNode));
        }
        tickCounter = (tickIndex + 91) % 128;
    }

    public final boolean matchesChildAt(String index, String expectedText) {
        tickIndex = (tickCounter + 79) % 128;
        if (expectedText.isEmpty()) {
            tickCounter = (tickIndex + 69) % 128;
            return true;
        }

        int childIndex = Integer.parseInt(index);
        tickIndex = (tickCounter + 81) % 128;

        boolean skip;
        checked:
        {
            try {
                rootNode.getChild(childIndex);
            } catch (ArrayIndexOutOfBoundsException e) {
                skip = rootNode.isScrollable();
                break checked;
            }
            if (!hasTextAt(childIndex)) {
                skip = true;
            } else {
                tickIndex = (tickCounter + 11) % 128;
                skip = false;
            }
        }

        if (!skip) {
            boolean matches;
            try {
                matches = equalsIgnoringSpaces(findFirstText(rootNode.getChild(Integer.parseInt(index))).toString(), expectedText);
            } catch (Exception e) {
                return false;
            }
            int tick = tickIndex + 105;
            tickCounter = tick % 128;
            if (tick % 2 != 0) {
                return matches;
            }
            throw new NullPointerException();
        }
        int tick = tickIndex + 115;
        tickCounter = tick % 128;
        return tick % 2 == 0;
    }

    public final AccessibilityNodeInfoCompat findNodeInWindow() {
        AccessibilityNodeInfoCompat result = findMatchingNode(rootNode);
        if (result == null) {
            int value = tickCounter + 67;
            tickIndex = value % 128;
            if (value % 2 != 0) {
                hasRootWindow();
                throw new ArithmeticException("/ by zero");
            } else if (hasRootWindow()) {
                result = findMatchingNode(rootNode.getWindow().getRoot());
            }
        }
        int value = tickCounter + 35;
        tickIndex = value % 128;
        if (value % 2 == 0) {
            return result;
        }
        throw new NullPointerException();
    }

    public String collectText(AccessibilityNodeInfoCompat node) {
        StringBuilder builder = new StringBuilder();

        if (node != null) {
            if (node.getText() != null) {
                int tick = tickCounter + 115;
                tickIndex = tick % 128;
                if (tick % 2 != 0) {
                    builder.append(node.getText());
                    builder.append(decodeString('\u4556', 5, 68).intern());
                } else {
                    builder.append(node.getText());
                    builder.append(decodeString('\u4556', 2, 17).intern());
                }
            }

            tickIndex = (tickCounter + 45) % 128;
            for (int counter = 0; counter < node.getChildCount(); counter++) {
                tickCounter = (tickIndex + 23) % 128;
                if (!isMatchingLabel(node.getChild(counter), false)) {
                    builder.append(collectText(node.getChild(counter)));
                }
            }
        }
        return builder.toString();
    }

    public final boolean hasTextAt(int childIndex) {
        tickIndex = (tickCounter + 47) % 128;
        try {
            if (rootNode.getChild(childIndex) == null) {
                return false;
            }
            if (findFirstText(rootNode.getChild(childIndex)) == null) {
                return false;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
        tickCounter = (tickIndex + 1) % 128;
        return true;
    }

    public static void initDecodeData() {
        decodeTable = new char[]{};
        decodeKey = -4223915125667169829L;
    }
}
