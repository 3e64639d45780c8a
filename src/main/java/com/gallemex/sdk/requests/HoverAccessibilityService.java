package com.gallemex.sdk.requests;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.view.accessibility.AccessibilityEvent;

import com.gallemex.sdk.utils.AnalyticsReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The accessibility service that drives a running session: each window event goes to the
 * session's connection (HoverTimeoutManager), which reads the USSD dialog and answers its steps.
 */
public class HoverAccessibilityService extends AccessibilityService {
    /** Window classes of the dialer's USSD and SIM-choice dialogs. */
    public static Collection<String> screenClasses = Arrays.asList(
            "android.app.AlertDialog", "com.android.phone.MMIDialogActivity", "android.app.Dialog");

    private final List<NodeTextFinder> finders = new ArrayList<>();
    private BroadcastReceiver smsReceiver;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        HoverRequest request = HoverRequest.getInstance();
        if (request == null) return;
        try {
            HoverTimeoutManager.attach(this).createConnection(true, request, this).handleEvent(event, this);
        } catch (Exception e) {
            AnalyticsReporter.reportException(this, e);
        }
    }

    @Override
    public void onInterrupt() {
    }

    public void goBack() {
        performGlobalAction(GLOBAL_ACTION_BACK);
    }

    public void removeFinder(NodeTextFinder finder) {
        finders.remove(finder);
    }

    public void unregisterSmsReceiver() {
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }
}
