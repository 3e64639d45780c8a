package com.gallemex.sdk.requests;

import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.gallemex.sdk.R;
import com.gallemex.sdk.api.HoverConfigException;
import com.gallemex.sdk.parsers.HoverParser;
import com.gallemex.sdk.ui.ScreenBlockerService;
import com.gallemex.sdk.utils.AnalyticsReporter;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * Handler for sessions which require reading from and/or interacting with the response page
 */
public class AccessibilityNodeHandler extends AccessibilityRequest {

    public String dualSimKeyword = decryptChars('\u23ea', 9, 0).intern();
    public String blockedTextKeyword = decryptChars('\0', 8, 9).intern();
    public String skipKeywordOne = decryptChars('\ub078', 10, 17).intern();
    public String skipKeywordTwo = decryptChars('\ua01f', 4, 27).intern();
    public String skipKeywordThree = decryptChars('\0', 25, 31).intern();
    public String targetClassName = decryptChars('\u580f', 37, 56).intern();
    public String nodeIdentifier = decryptChars('\uad3c', 23, 93).intern();

    public AccessibilityNodeHandler(HoverTimeoutManager timeoutManager, HoverRequest s) {
        super(timeoutManager, s);
    }

    @Override
    public final void handleEvent(AccessibilityEvent e, HoverAccessibilityService s) throws HoverConfigException, IOException, JSONException, RuntimeException {
        Context c = s.getApplicationContext();
        decryptChars('\0', 13, 116).intern();
        if (e.getSource() != null) {
            NodeTextFinder finder = new NodeTextFinder(new AccessibilityNodeInfoCompat(e.getSource()));

            if (session.getResultCode() == 0 && !timeoutManager.unregister(finder) && finder.findChildByClassName(finder.rootNode, nodeIdentifier) != null
                    && (e.getClassName().toString().equals(targetClassName) || finder.collectText(finder.rootNode).toLowerCase().contains(dualSimKeyword) ||
                    finder.collectText(finder.rootNode).toLowerCase().contains(blockedTextKeyword) ||
                    finder.collectText(finder.rootNode).toLowerCase().contains(skipKeywordOne) || finder.collectText(finder.rootNode).toLowerCase().contains(skipKeywordTwo) ||
                    finder.collectText(finder.rootNode).toLowerCase().contains(skipKeywordThree) || (finder.findTargetNode() == null && finder.findNodeOrRoot() == null))) {
                AnalyticsReporter.getInstance(c).sendEvent(c.getString(R.string.hsdk_analytics_accessibility),
                        c.getString(R.string.hsdk_analytics_log_dual_sim), finder.toString(), 0, true);
                timeoutManager.register(finder);
                ScreenBlockerService.startForSession(-1, session, null, c);

                // Choose the entry for the session's SIM slot
                int sim = session.getSimSlot();
                finder.deliverResult(String.valueOf(sim), session, c);
                if (sim == 2)
                    sim--;
                else
                    Build.MANUFACTURER.toLowerCase().equals(decryptChars('\u6c7b', 7, 129).intern());

                decryptChars('\0', 40, 136).intern();
                decryptChars('\0', 19, 176).intern();
                finder.findChildByClassName(finder.rootNode, nodeIdentifier)
                        .getChild(sim)
                        .performAction(AccessibilityNodeInfo.ACTION_CLICK);
            } else {
                react(e, finder, c);
            }
            finder.rootNode.recycle();
        }
    }
    
    @Override
    public final void processStep(int step, AccessibilityEvent ev, NodeTextFinder finder, HoverParser p, Context c) throws HoverConfigException, JSONException, NullPointerException, IOException {
        ActionStepRunner runner = new ActionStepRunner(step, finder, this, action, session, c);
        if (runner.run(c)) super.processStep(step, ev, finder, runner.parser, c);

    }

    @Override
    public final boolean performStep(NodeTextFinder finder, final String target, final String str, Context c) {
        // Find a match whose second group matches the given value and act on its first group
        Pattern p = Pattern.compile(decryptChars('\u07d3', 31, 195).intern(), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
        Matcher m = p.matcher(finder.collectText(finder.rootNode));
        while (m.find()) {
            if (m.group(2) == null) continue;
            if (!m.group(2).toLowerCase().matches(str.toLowerCase())) continue;
            return pasteFromStep(finder, m.group(1), str, c);
        }
        return false;
    }

    // Decodes an obfuscated string from the cipher table
    public static String decryptChars(char key, int length, int offset) {
        char[] chars = new char[length];
        for (int index = 0; index < length; ++index) {
            chars[index] = (char) (key ^ cipherChars[offset + index] ^ index * cipherKey);
        }
        return new String(chars);
    }

    public static char[] cipherChars = new char[]{};

    public static long cipherKey = -1570714607695190614L;

    static {
        decryptChars('\0', 10, 226).intern();
    }
}
