package com.gallemex.sdk.requests;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gallemex.sdk.R;
import com.gallemex.sdk.actions.HoverAction;
import com.gallemex.sdk.api.HoverConfigException;
import com.gallemex.sdk.parsers.HoverParser;
import com.gallemex.sdk.ui.ScreenBlockerService;
import com.gallemex.sdk.utils.AnalyticsReporter;
import com.gallemex.sdk.utils.SdkSettings;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

import unnamed.PinDecryptor;

public abstract class AccessibilityRequest {
    public static char[] stringTable = {};

    public final HoverRequest session;

    public final HoverTimeoutManager timeoutManager;

    public final HoverAction action;


    public final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        public static char[] decodeTable = {};


        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Decodes an obfuscated string; the result is not used
            int[] params = {};
            byte[] flags = "".getBytes(StandardCharsets.ISO_8859_1);
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] chars = new char[length];
            System.arraycopy(decodeTable, offset, chars, 0, length);
            if (flags != null) {
                char[] decoded = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    if (flags[i] == 1) {
                        decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
                chars = decoded;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    chars[i] -= params[2];
                }
            }
            new String(chars).intern();
            context.getString(R.string.hsdk_accessibility_timeout);
            final String report = context.getString(R.string.hsdk_log_timeout);
            final String extra = intent.getStringExtra(HoverRequest.EXTRA_RESULT);
            final HoverParser parser = new HoverParser("", decodeString('\0', 89, 6).intern(), report, extra, AccessibilityRequest.this.action.id);
            AccessibilityRequest.this.finishFailure(parser, null, context);
        }
    };

    public AccessibilityRequest(HoverTimeoutManager timeoutManager, HoverRequest session) {
        this.session = session;
        this.timeoutManager = timeoutManager;
        action = timeoutManager.action;
    }

    public static boolean clickNode(AccessibilityNodeInfoCompat node) {
        return performClick(node);
    }

    public static boolean performClick(AccessibilityNodeInfoCompat node) {
        return node != null && node.performAction(AccessibilityNodeInfoCompat.ACTION_CLICK);
    }

    public static boolean setNodeText(final AccessibilityNodeInfoCompat target,
                               final AccessibilityNodeInfoCompat parent,
                               final String text, final Context c) throws NullPointerException {
        boolean isEditTextCapable = (target.getActions() & AccessibilityNodeInfoCompat
                .ACTION_SET_TEXT) == AccessibilityNodeInfoCompat.ACTION_SET_TEXT;

        if (isEditTextCapable) {
            Bundle args = new Bundle();
            args.putCharSequence(decodeString('\u0f6f', 128, 37).intern(), text);
            decodeString('\0', 40, 21).intern();
            decodeString('\ub239', 114, 14).intern();
            target.performAction(AccessibilityNodeInfoCompat.ACTION_SET_TEXT, args);
            return performClick(parent);
        } else {
            ClipboardManager clipboard = (ClipboardManager) c.getSystemService(decodeString('\uec70', 95, 9).intern());
            ClipData clip = ClipData.newPlainText(decodeString('\u6054', 104, 10).intern(), text);
            ClipboardManager.OnPrimaryClipChangedListener paster =
                    new ClipboardManager.OnPrimaryClipChangedListener() {
                        public static char[] decodeTable = {};

                        // Decodes an obfuscated string from the table, reading the bytes in reverse
                        public static String decodeText(String unusedText, int offset, int[] unusedKeys, String encoded) {
                            byte[] bytes = encoded.getBytes(StandardCharsets.ISO_8859_1);
                            char[] table = decodeTable;
                            int length = bytes.length;
                            char[] chars = new char[length];
                            for (int i = 0; i < length; i++) {
                                chars[i] = (char) (table[bytes[length - 1 - i] + offset] - 204);
                            }
                            return new String(chars);
                        }

                        @Override
                        public final void onPrimaryClipChanged() {
                            try {
                                SystemClock.sleep(250L);
                                if (clipboard.getPrimaryClip().getItemAt(0).getText().equals(text)) {
                                    finishPaste(target, clipboard, this);
                                    performClick(parent);
                                }
                            } catch (NullPointerException e) {
                                decodeText(null, 127, null, "").intern();
                                decodeText(null, 127, null, "").intern();
                            }
                        }
                    };
            clipboard.addPrimaryClipChangedListener(paster);
            clipboard.setPrimaryClip(clip);
        }

        return true;
    }

    // Decodes an obfuscated string from the table
    public static String decodeString(char key, int offset, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (stringTable[offset + i] ^ i * -741336301767236997L ^ key);
        }
        return new String(chars);
    }

    public static void finishPaste(AccessibilityNodeInfoCompat target, ClipboardManager clipboard,
                                    ClipboardManager.OnPrimaryClipChangedListener paster) {
        clipboard.removePrimaryClipChangedListener(paster);
        decodeString('\0', 40, 21).intern();
        decodeString('\ub239', 114, 14).intern();
        target.performAction(AccessibilityNodeInfoCompat.ACTION_PASTE);
    }

    public void finishSuccess(HoverParser parser, AccessibilityEvent event,
                       NodeTextFinder finder, Context c) throws HoverConfigException, JSONException {
        AnalyticsReporter.getInstance(c)
                .sendEvent(c.getString(R.string.hsdk_analytics_accessibility), c.getString(R.string.hsdk_analytics_finished), finder
                                .toString(), 0,
                        true);
        decodeString('\0', 40, 21).intern();
        decodeString('\u7633', 165, 13).intern();
        this.session.setStatus(HoverRequest.STATUS_PENDING);
        try {
            LocalBroadcastManager.getInstance(c).unregisterReceiver(this.resultReceiver);
        } catch (Exception e) {
            AnalyticsReporter.reportException(c, e);
        }

        finder.deliverResult(null, this.session, c);
        clickNode(finder.findNodeInWindow());
        this.timeoutManager.blockScreen(true,
                decodeString('\u2dd4', 178, 9).intern(), HoverParser.generateUserMessage(parser, finder.collectText(finder.rootNode)),
                c);
    }

    public void executeStep(NodeTextFinder finder, String var, int step, final Context c) throws JSONException, NullPointerException {
        this.session.addStepValue(decodeString('\0', 0, 16).intern() + var);
        boolean stepResult;
        if (var.equals(decodeString('\0', 16, 3).intern())) {
            if (SdkSettings.isPinParamEnabled() && !this.session.getParam(this.action.getStepValue(step)).isEmpty()) {
                finder.deliverResult(decodeString('\0', 84, 5).intern(), this.session, c);
                stepResult = setNodeText(finder.findTargetNode(), finder.findNodeOrRoot(), this.session.getParam(this.action.getStepValue(step)), c);
            } else {
                stepResult = false;
                // Waits for the PIN, giving up after five attempts
                int attempt = 0;
                while (true) {
                    if (++attempt >= 5 && this.session.getPhoneNumber().isEmpty()) {
                        AnalyticsReporter.reportMessage(c, c.getString(R.string.hsdk_analytics_pin_find_err));
                        final String report = c.getString(R.string.hsdk_log_pin_problem);
                        final String users = c.getString(R.string.hsdk_return_pin_find_err);
                        this.finishFailure(new HoverParser("", decodeString('\0', 89, 6).intern(), report, users, this.action.id), finder, c);
                        break;
                    }
                    if (this.session.getPhoneNumber().isEmpty()) {
                        SystemClock.sleep(1000L);
                    } else {
                        final String pin = PinDecryptor.decrypt(this.session.getPhoneNumber(), c);
                        if (pin != null && !pin.isEmpty()) {
                            finder.deliverResult(decodeString('\0', 84, 5).intern(), this.session, c);
                            stepResult = setNodeText(finder.findTargetNode(), finder.findNodeOrRoot(), pin, c);
                        } else {
                            AnalyticsReporter.reportMessage(c, c.getString(R.string.hsdk_analytics_pin_decrypt_err));
                            final String report = c.getString(R.string.hsdk_log_pin_problem);
                            final String users = c.getString(R.string.hsdk_log_pin_decrypt_err);
                            this.finishFailure(new HoverParser("", decodeString('\0', 89, 6).intern(), report, users, this.action.id), finder, c);
                        }
                        attempt = 5;
                    }
                    if (!this.session.getPhoneNumber().isEmpty() || attempt >= 5) {
                        break;
                    }
                }
            }
        } else if (!this.session.getParam(var).isEmpty() && this.action.getStepBool(step, decodeString('\udb24', 19, 18).intern())) {
            stepResult = this.performStep(finder, var, this.session.getParam(var), c);
        } else if (this.action.getStepBool(step, decodeString('\udb24', 19, 18).intern())) {
            stepResult = this.performStep(finder, this.action.getStepText(step), var, c);
        } else if (!this.session.getParam(var).isEmpty()) {
            stepResult = this.pasteText(finder, this.session.getParam(var), c);
        } else if (var.equals(decodeString('\u5627', 37, 1).intern())) {
            stepResult = clickNode(finder.findNodeOrRoot());
        } else if (!var.equals(decodeString('\u8e96', 38, 2).intern())) {
            stepResult = this.pasteFromStep(finder, var, this.action.getStepText(step), c);
        } else {
            stepResult = false;
        }

        if (!stepResult) {
            this.session.setStatus(HoverRequest.STATUS_CANCELLED);
            AnalyticsReporter.getInstance(c).sendEvent(c.getString(R.string.hsdk_analytics_accessibility), c.getString(R.string.hsdk_analytics_execution_failed, this.action.id, finder.collectText(finder.rootNode)), finder.rootNode.toString(), step, true);
        } else {
            this.session.setResultCode(this.session.getResultCode() + 1);
        }
        decodeString('\0', 40, 21).intern();
        decodeString('\u1b4b', 61, 23).intern();
    }

    public void processStep(int executed, AccessibilityEvent event, NodeTextFinder finder, HoverParser parser, Context c) throws HoverConfigException, JSONException, NullPointerException, IOException {
        ScreenBlockerService.startForSession(executed, this.session, this.action.getStepDescription(executed), c);
        if (executed < this.action.steps.length()) {
            this.executeStep(finder, this.action.getStepValue(executed), executed, c);
        } else {
            this.finishSuccess(parser, event, finder, c);
        }

    }

    public void react(AccessibilityEvent event, NodeTextFinder finder, Context c) throws HoverConfigException, JSONException, NullPointerException, IOException {
        final int executed = this.session.getResultCode();
        this.timeoutManager.register(finder);
        this.session.setStatus(HoverRequest.STATUS_FAILED);
        AnalyticsReporter.getInstance(c).sendEvent(c.getString(R.string.hsdk_analytics_accessibility), c.getString(R.string.hsdk_analytics_reacting), finder.rootNode.toString(), executed, true);
        this.processStep(executed, event, finder, null, c);
    }

    public boolean pasteFromStep(NodeTextFinder finder, String var, String text, Context c) throws NullPointerException {
        return pasteText(finder, var, c);
    }

    public abstract void handleEvent(AccessibilityEvent event, HoverAccessibilityService service) throws Exception;

    public final void finishFailure(HoverParser parser, NodeTextFinder finder, Context c) {
        AnalyticsReporter.getInstance(c).sendEvent(c.getString(R.string.hsdk_analytics_accessibility), c.getString(R.string.hsdk_analytics_failure), parser.statusMeaning, 0, true);
        Log.e(decodeString('\0', 40, 21).intern(), decodeString('\0', 187, 15).intern() + parser.statusMeaning);
        this.session.setStatus(HoverRequest.STATUS_NOT_STARTED);
        try {
            LocalBroadcastManager.getInstance(c).unregisterReceiver(this.resultReceiver);
        } catch (Exception e) {
            AnalyticsReporter.reportException(c, e);
        }

        if (finder != null) {
            finder.deliverResult(null, this.session, c);
            clickNode(finder.findNodeInWindow());
        }

        this.timeoutManager.blockScreen(finder != null, decodeString('\0', 89, 6).intern(), parser.userMessage, c);
    }

    public abstract boolean performStep(NodeTextFinder finder, String var, String text, Context c);

    public final boolean pasteText(NodeTextFinder finder, String text, Context c) throws NullPointerException {
        finder.deliverResult(text, this.session, c);
        return setNodeText(finder.findTargetNode(), finder.findNodeOrRoot(), text, c);
    }
}
