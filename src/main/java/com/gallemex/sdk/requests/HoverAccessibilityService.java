package com.gallemex.sdk.requests;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import com.gallemex.sdk.utils.AnalyticsReporter;

import java.util.Arrays;
import java.util.Collection;

/**
 * The accessibility service that drives a running session: each window event goes to the
 * session's connection (HoverTimeoutManager), which reads the USSD dialog and answers its steps.
 */
public class HoverAccessibilityService extends AccessibilityService {
    /** Window classes of the dialer's USSD and SIM-choice dialogs. */
    public static Collection<String> screenClasses = Arrays.asList(
            "android.app.AlertDialog", "com.android.phone.MMIDialogActivity", "android.app.Dialog");

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only a running session answers the dialer's windows.
        HoverRequest request = HoverRequest.instance;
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

    /** The finders live in HoverTimeoutManager; the service keeps none. */
    public void removeFinder(NodeTextFinder finder) {
    }

    /** The SMS replies come through the manifest's IncomingSMSReceiver; the service registers none. */
    public void unregisterSmsReceiver() {
    }
}
