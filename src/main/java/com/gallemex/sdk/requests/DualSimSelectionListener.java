package com.gallemex.sdk.requests;

import android.content.Context;
import android.os.RemoteException;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.gallemex.sdk.R;
import com.gallemex.sdk.api.HoverConfigException;
import com.gallemex.sdk.parsers.HoverParser;
import com.gallemex.sdk.sims.SimInfo;
import com.gallemex.sdk.ui.ScreenBlockerService;
import com.gallemex.sdk.utils.AnalyticsReporter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public final class DualSimSelectionListener extends AccessibilityRequest {

    public static char[] CHAR_TABLE;
    public static long XOR_KEY;
    // Counters whose parity selects the branches taken below.
    public static int stateC = 1;
    public static String SKIP_SCREEN_TEXT;
    public static String TARGET_CLASS_SUFFIX;
    public static String DUAL_SIM_TEXT;
    public static String DUAL_SIM_TEXT_ALT;
    public static String KEYWORD_CLASS_NAME;
    public static String SUFFIX_PRIMARY;
    public static String SUFFIX_SECONDARY;
    public static String EXTRA_CLASS_NAME;
    public static String EXTRA_CLASS_NAME_ALT;
    public static ArrayList<String> KEYWORDS;
    public static ArrayList<String> SUFFIX_KEYWORDS;
    public static int stateD = 0;

    public final SimInfo simInfo;

    static {
        initKeys();
        SKIP_SCREEN_TEXT = decodeChars('\u8271', 11, 185).intern();
        TARGET_CLASS_SUFFIX = decodeChars('\u0000', 11, 196).intern();
        DUAL_SIM_TEXT = decodeChars('\u0000', 4, 207).intern();
        DUAL_SIM_TEXT_ALT = decodeChars('\uc1cf', 13, 211).intern();
        KEYWORD_CLASS_NAME = decodeChars('\u0000', 17, 224).intern();
        decodeChars('\ua883', 19, 241).intern();
        SUFFIX_PRIMARY = decodeChars('\u0000', 16, 260).intern();
        SUFFIX_SECONDARY = decodeChars('\ud8fc', 18, 276).intern();
        EXTRA_CLASS_NAME = decodeChars('\u0000', 15, 294).intern();
        EXTRA_CLASS_NAME_ALT = decodeChars('\u533f', 17, 309).intern();
        new ArrayList<>(Arrays.asList(decodeChars('\u0000', 34, 32).intern(), EXTRA_CLASS_NAME, EXTRA_CLASS_NAME_ALT));
        KEYWORDS = new ArrayList<>(Arrays.asList(KEYWORD_CLASS_NAME));
        SUFFIX_KEYWORDS = new ArrayList<>(Arrays.asList(SUFFIX_PRIMARY, SUFFIX_SECONDARY));
        stateD = (stateC + 107) % 128;
        if (stateD % 2 != 0) {
            int failure = 61 / 0;
        }
    }

    public DualSimSelectionListener(HoverTimeoutManager timeoutManager, HoverRequest r, Context c) {
        super(timeoutManager, r);
        simInfo = SimInfo.loadBySlot(r.getSimSlot(), c);
    }

    public static boolean matchesEventFilter(AccessibilityEvent event) {
        stateD = (stateC + 123) % 128;
        boolean noSuffixMatch = stateD % 2 != 0 ? !event.getClassName().toString().endsWith(SUFFIX_KEYWORDS.get(0)) : !event.getClassName().toString().endsWith(SUFFIX_KEYWORDS.get(0));
        if (noSuffixMatch) {
            stateD = (stateC + 111) % 128;
            noSuffixMatch = stateD % 2 != 0 ? !event.getClassName().toString().endsWith(SUFFIX_KEYWORDS.get(0)) : !event.getClassName().toString().endsWith(SUFFIX_KEYWORDS.get(1));
        }
        if (!noSuffixMatch && event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            return true;
        }
        if (event.getSource() == null) {
            stateC = (stateD + 5) % 128;
            return false;
        }
        AccessibilityNodeInfoCompat source = new AccessibilityNodeInfoCompat(event.getSource());
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
            return false;
        }
        stateC = (stateD + 11) % 128;
        if (stateC % 2 == 0) {
            event.getClassName().toString().endsWith(TARGET_CLASS_SUFFIX);
            throw null;
        }
        if (event.getClassName().toString().endsWith(TARGET_CLASS_SUFFIX) && event.getSource() != null
                && new NodeTextFinder(source).findTargetNode() != null) {
            stateD = (stateC + 123) % 128;
            stateC = (stateD + 71) % 128;
            return true;
        }
        return false;
    }

    public static boolean hasContainedClassName(AccessibilityEvent event) {
        for (String name : KEYWORDS) {
            stateC = (stateD + 67) % 128;
            if (stateC % 2 == 0) {
                throw null;
            }
            if (event != null) {
                stateC = (stateD + 117) % 128;
                if (stateC % 2 == 0) {
                    event.getClassName().toString().contains(name);
                    throw null;
                }
                if (event.getClassName().toString().contains(name)) return true;
            }
        }
        return false;
    }

    // Decodes a string from CHAR_TABLE with a position-dependent XOR key.
    public static String decodeChars(char key, int length, int offset) {
        stateD = (stateC + 45) % 128;
        char[] chars = new char[length];
        for (int i = 0; ((i < length) ? 0 : 1) == 0; i++) {
            chars[i] = (char) (CHAR_TABLE[offset + i] ^ ((char) (i * XOR_KEY)) ^ key);
        }
        String s = new String(chars);
        stateD = (stateC + 11) % 128;
        return s;
    }

    public static boolean performChildAction(NodeTextFinder finder, int index) {
        stateC = (stateD + 9) % 128;
        boolean result = tryClick(finder.rootNode.getChild(index));
        stateC = (stateD + 99) % 128;
        return result;
    }

    public static boolean isServiceWindowEvent(AccessibilityEvent event) {
        stateC = (stateD + 71) % 128;
        if (stateC % 2 == 0) {
            hasContainedClassName(event);
            throw null;
        }
        if (!hasContainedClassName(event)) {
            stateD = (stateC + 71) % 128;
            if (stateD % 2 != 0) {
                HoverAccessibilityService.screenClasses.contains(event.getClassName().toString());
                int failure = 46 / 0;
            }
            if (!HoverAccessibilityService.screenClasses.contains(event.getClassName().toString())) {
                return false;
            }
        }
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            stateC = (stateD + 21) % 128;
            return true;
        }
        return false;
    }

    public static boolean isDialogEvent(AccessibilityEvent event) {
        stateC = (stateD + 7) % 128;
        boolean result = stateC % 2 == 0
                ? event.getClassName().toString().endsWith(decodeChars('\uce4b', 86, 126).intern())
                : event.getClassName().toString().endsWith(decodeChars('\uce4b', 8, 24).intern());
        if (result) {
            stateD = (stateC + 37) % 128;
            if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED
                    || event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
                return true;
            }
        }
        return event.getClassName().toString().equals(decodeChars('\u0000', 34, 32).intern());
    }

    public static boolean tryClick(AccessibilityNodeInfoCompat node) {
        stateD = (stateC + 119) % 128;
        if (node != null) {
            stateC = (stateD + 109) % 128;
            if (node.performAction(AccessibilityNodeInfoCompat.ACTION_CLICK)) {
                stateD = (stateC + 7) % 128;
                return true;
            }
        }
        stateC = (stateD + 3) % 128;
        return false;
    }

    public static boolean isSpecialEvent(AccessibilityEvent event) {
        if (event.getClassName().toString().endsWith(TARGET_CLASS_SUFFIX)) {
            stateC = (stateD + 45) % 128;
            if (event.getSource() != null) {
                stateC = (stateD + 85) % 128;
                if (event.getSource().getChildCount() == 4) {
                    stateD = (stateC + 39) % 128;
                    int expected = stateD % 2 == 0 ? AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED : 29917;
                    if (event.getEventType() == expected) {
                        stateC = (stateD + 105) % 128;
                        if (stateC % 2 != 0) {
                            return true;
                        }
                        throw null;
                    }
                }
            }
        }
        stateC = (stateD + 39) % 128;
        return false;
    }

    @Override
    public final void handleEvent(AccessibilityEvent event, HoverAccessibilityService service) throws HoverConfigException, RemoteException, JSONException, IOException {
        Context context = service.getApplicationContext();
        boolean skipScreen = false;
        decodeChars('\u0000', 11, 0).intern();
        decodeChars('\u0000', 13, 11).intern();

        boolean proceed;
        if (!isDialogEvent(event)) {
            stateD = (stateC + 75) % 128;
            if (stateD % 2 != 0) {
                matchesEventFilter(event);
                throw null;
            }
            if (!matchesEventFilter(event)) {
                stateD = (stateC + 25) % 128;
                if (!isServiceWindowEvent(event)) {
                    stateD = (stateC + 35) % 128;
                    if (stateD % 2 != 0) {
                        session.getResultCode();
                        action.steps.length();
                        throw null;
                    }
                    boolean stepMatches = true;
                    if (session.getResultCode() != action.steps.length()) {
                        stateD = (stateC + 7) % 128;
                        stepMatches = decodeChars('\ufe61', 1, 66).intern().equals(action.getStepValue(session.getResultCode()));
                    }
                    proceed = false;
                    if (stepMatches && isSpecialEvent(event)) {
                        stateD = (stateC + 123) % 128;
                        proceed = true;
                    }
                } else {
                    proceed = true;
                }
            } else {
                proceed = true;
            }
        } else {
            proceed = true;
        }

        if (proceed) {
            stateD = (stateC + 11) % 128;
            AccessibilityNodeInfoCompat rootNode = event.getSource() == null
                    ? new AccessibilityNodeInfoCompat(service.getRootInActiveWindow())
                    : new AccessibilityNodeInfoCompat(event.getSource());

            NodeTextCollector finder = new NodeTextCollector(rootNode);
            stateD = (stateC + 95) % 128;

            boolean triggerDualSim;
            if (session.getResultCode() == 0 && !timeoutManager.unregister(finder)) {
                stateC = (stateD + 29) % 128;
                if (!finder.collectText(finder.rootNode).contains(DUAL_SIM_TEXT)
                        && !finder.collectText(finder.rootNode).contains(DUAL_SIM_TEXT_ALT)
                        && !event.getClassName().toString().equals(decodeChars('\u0000', 34, 32).intern())) {
                    stateD = (stateC + 99) % 128;
                    boolean odd = stateD % 2 != 0;
                    boolean isTargetEventState = isMatchingStepNode(event, finder);
                    if (odd) {
                        int failure = 50 / 0;
                    }
                    triggerDualSim = isTargetEventState;
                } else {
                    triggerDualSim = true;
                }
            } else {
                triggerDualSim = false;
            }

            if (triggerDualSim) {
                stateC = (stateD + 47) % 128;
                AnalyticsReporter.getInstance(context).sendEvent(context.getString(R.string.hsdk_analytics_accessibility), context.getString(R.string.hsdk_analytics_log_dual_sim), finder.toString(), 0, true);
                session.setStatus(HoverRequest.STATUS_FAILED);
                session.addStepValue(decodeChars('\u0000', 32, 67).intern());
                timeoutManager.register(finder);
                ScreenBlockerService.startForSession(-1, session, null, context);
                decodeChars('\u0000', 11, 0).intern();
                decodeChars('\uf3cd', 40, 99).intern();

                if (event.getClassName().toString().equals(decodeChars('\u0000', 34, 32).intern())) {
                    stateC = (stateD + 39) % 128;
                    finder.rootNode = stateC % 2 == 0 ? finder.rootNode.getChild(0) : finder.rootNode.getChild(1);
                }

                processNode(finder, simInfo.slotIdx + "", context);
                stateD = (stateC + 91) % 128;
                if (stateD % 2 != 0) {
                    throw null;
                }
            } else {
                stateC = (stateD + 41) % 128;
                NodeTextCollector.stateD = (NodeTextCollector.stateC + 3) % 128;
                boolean conditionMet = false;
                String suffix = finder.suffix;
                if (suffix != null && !suffix.isEmpty()) {
                    NodeTextCollector.stateC = (NodeTextCollector.stateD + 31) % 128;
                    if (finder.matchCount > 0) {
                        NodeTextCollector.stateD = (NodeTextCollector.stateC + 21) % 128;
                        if (finder.ignoredTexts.size() > 0) {
                            conditionMet = true;
                            for (int index = 0; index < finder.ignoredTexts.size(); index++) {
                                NodeTextCollector.stateD = (NodeTextCollector.stateC + 47) % 128;
                                if (finder.ignoredTexts.get(index) == null) {
                                    conditionMet = false;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (conditionMet && !timeoutManager.unregister(finder)) {
                    stateD = (stateC + 47) % 128;
                    if ((session.getResultCode() != action.steps.length() || finder.getIndex() != null)
                            && !finder.collectText(finder.rootNode).trim().toLowerCase().equals(SKIP_SCREEN_TEXT)) {
                        stateD = (stateC + 97) % 128;
                        if (stateD % 2 != 0) {
                            throw null;
                        }
                    } else {
                        skipScreen = true;
                    }
                } else {
                    skipScreen = true;
                }
                if (!skipScreen) {
                    react(event, finder, context);
                }
            }
            rootNode.recycle();
            stateC = (stateD + 13) % 128;
        }
    }

    @Override
    public final void finishSuccess(HoverParser parser, AccessibilityEvent event, NodeTextFinder f, Context c) throws HoverConfigException, JSONException {
        if (event != null) {
            stateC = (stateD + 67) % 128;
            if (stateC % 2 == 0) {
                isServiceWindowEvent(event);
                int failure = 24 / 0;
            }
            if (!isServiceWindowEvent(event)) {
                if (!isSpecialEvent(event)) return;
            }

            ActionStepRunner runner = new ActionStepRunner(action.steps.length(), f, this, action, session, c);
            runner.run(c);
            super.finishSuccess(runner.parser, event, f, c);
            stateC = (stateD + 43) % 128;
        }
    }

    @Override
    public final boolean pasteFromStep(NodeTextFinder finder, String targetIndexStr, String expectedText, Context context) {
        stateC = (stateD + 117) % 128;

        decodeChars('\u0000', 11, 0).intern();
        decodeChars('\udf6e', 12, 139).intern();

        if (!finder.matchesChildAt(targetIndexStr, expectedText)) {
            stateD = (stateC + 21) % 128;
            boolean odd = stateD % 2 != 0;
            boolean success = performStep(finder, targetIndexStr, expectedText, context);
            if (odd) {
                int failure = 4 / 0;
            }
            if (success) return true;

            decodeChars('\u0000', 11, 0).intern();
            decodeChars('\u0000', 9, 151).intern();

            if (session.getIndex() > 10) {
                session.setIndex(0);
                advanceStep(finder);
            } else {
                if (finder.rootNode.isScrollable()) {
                    NodeTextFinder.tickCounter = (NodeTextFinder.tickIndex + 13) % 128;
                    int seed = HoverTimeoutManager.stateC + 107;
                    HoverTimeoutManager.stateD = seed % 128;
                    int length = 13;
                    int offset;
                    if (seed % 2 != 0) {
                        HoverTimeoutManager.decodeChars('\u0000', 75, 5).intern();
                        length = 114;
                        offset = 120;
                    } else {
                        HoverTimeoutManager.decodeChars('\u0000', 20, 4).intern();
                        offset = 37;
                    }
                    HoverTimeoutManager.decodeChars('\ua79b', length, offset).intern();
                    timeoutManager.finders.remove(finder);
                    NodeTextFinder.tickIndex = (NodeTextFinder.tickCounter + 71) % 128;
                }

                boolean scrolled = finder.rootNode.performAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
                NodeTextFinder.tickCounter = (NodeTextFinder.tickIndex + 25) % 128;
                if (NodeTextFinder.tickCounter % 2 == 0) {
                    int failure = 42 / 0;
                }

                if (scrolled) {
                    session.setIndex(session.getIndex() + 1);
                }
            }
            return false;
        }

        if (session.getAttempts() < 10) {
            stateD = (stateC + 93) % 128;
            if (stateD % 2 != 0) {
                finder.hasTextAt(Integer.parseInt(targetIndexStr));
                throw null;
            }
            if (!finder.hasTextAt(Integer.parseInt(targetIndexStr)) || !finder.matchesChildAt(targetIndexStr, expectedText)) {
                advanceStep(finder);
                return false;
            }
        }
        return processNode(finder, targetIndexStr, context);
    }

    @Override
    public final boolean performStep(NodeTextFinder finder, String targetIndexStr, String expectedText, Context context) {
        int targetIndex = Integer.parseInt(targetIndexStr);
        int matchedIndex = -1;

        int i = 0;
        while (i <= (finder.rootNode.getChildCount() > targetIndex ? finder.rootNode.getChildCount() : targetIndex)) {
            NodeTextFinder.tickIndex = (NodeTextFinder.tickCounter + 13) % 128;
            boolean match;
            try {
                match = NodeTextFinder.equalsIgnoringSpaces(
                        NodeTextFinder.findFirstText(finder.rootNode.getChild(i)).toString(), expectedText);
            } catch (Exception e) {
                i++;
                continue;
            }
            if (match) {
                matchedIndex = i;
                break;
            }
            i++;
        }

        if (matchedIndex == -1) {
            int seed = NodeTextFinder.tickCounter + 83;
            NodeTextFinder.tickIndex = seed % 128;
            if (seed % 2 != 0) {
                int failure = 99 / 0;
            }
            List<AccessibilityNodeInfoCompat> nodes = finder.rootNode.findAccessibilityNodeInfosByText(expectedText);
            for (int j = 0; j < nodes.size(); j++) {
                stateC = (stateD + 5) % 128;
                if (stateC % 2 == 0) {
                    tryClick(nodes.get(j));
                    throw null;
                }
                if (tryClick(nodes.get(j))) {
                    stateD = (stateC + 43) % 128;
                    return stateD % 2 == 0;
                }
            }
            stateC = (stateD + 31) % 128;
            return false;
        }

        stateD = (stateC + 47) % 128;
        boolean odd = stateD % 2 != 0;
        boolean result = performChildAction(finder, matchedIndex);
        if (odd) {
            int failure = 32 / 0;
        }
        return result;
    }

    public final boolean isMatchingStepNode(AccessibilityEvent event, NodeTextCollector finder) {
        stateD = (stateC + 19) % 128;
        if (stateD % 2 != 0) {
            isDialogEvent(event);
            throw null;
        }
        if (!isDialogEvent(event)) {
            return false;
        }

        stateC = (stateD + 49) % 128;
        if (stateC % 2 == 0) {
            finder.rootNode.getChild(simInfo.slotIdx);
            throw null;
        }

        if (finder.rootNode.getChild(simInfo.slotIdx) != null
                && finder.collectText(finder.rootNode.getChild(simInfo.slotIdx)) != null
                && simInfo.getOperatorName() != null && finder.rootNode.getChildCount() <= 2) {
            stateC = (stateD + 11) % 128;
            boolean conditionMet = false;
            if (action.getStepText(session.getResultCode()) != null && !action.getStepText(session.getResultCode()).isEmpty()) {
                stateC = (stateD + 71) % 128;
                if (finder.collectText(finder.rootNode).toLowerCase().trim()
                        .contains(action.getStepText(session.getResultCode()).toLowerCase())) {
                    stateC = (stateD + 53) % 128;
                    conditionMet = true;
                }
            }

            if (!conditionMet) {
                String countryIso;
                if (simInfo.getCountryIso() == null) {
                    countryIso = "";
                } else {
                    stateD = (stateC + 73) % 128;
                    countryIso = simInfo.getCountryIso().toLowerCase().trim();
                }

                String operatorName = simInfo.getOperatorName()
                        .toLowerCase()
                        .replace(countryIso, "");

                boolean contains = finder.collectText(finder.rootNode.getChild(simInfo.slotIdx)).toLowerCase().trim()
                        .contains(operatorName.trim());
                int seed = stateC + 49;
                stateD = seed % 128;
                if (seed % 2 != 0) {
                    throw null;
                }
                if (contains) {
                    stateC = (stateD + 1) % 128;
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean processNode(NodeTextFinder finder, String targetIndexStr, Context context) {
        session.setIndex(0);
        finder.deliverResult(targetIndexStr, session, context);

        boolean performed = performChildAction(finder, Integer.parseInt(targetIndexStr));

        decodeChars('\u0000', 11, 0).intern();
        decodeChars('\u0000', 19, 160).intern();

        if (!performed) {
            stateC = (stateD + 49) % 128;
            if (stateC % 2 == 0) {
                ScreenBlockerService.sendAction(context, decodeChars('\u0000', 10, 26300).intern(), null);
            } else {
                ScreenBlockerService.sendAction(context, decodeChars('\u0000', 6, 179).intern(), null);
            }
        }

        stateC = (stateD + 67) % 128;
        return performed;
    }

    public final void advanceStep(NodeTextFinder finder) {
        int seed = stateC + 83;
        stateD = seed % 128;

        if (seed % 2 != 0) {
            session.setAttempts(session.getAttempts() % 0);
            if (session.getResultCode() >= 5) {
                return;
            }
        } else {
            session.setAttempts(session.getAttempts() + 1);
            if (session.getResultCode() >= 3) {
                return;
            }
        }

        stateD = (stateC + 83) % 128;
        if (stateD % 2 != 0) {
            timeoutManager.resetWith(finder, session);
            throw null;
        }
        timeoutManager.resetWith(finder, session);
    }

    public static void initKeys() {
        CHAR_TABLE = new char[]{};
        XOR_KEY = -2981717478725622696L;
    }
}
