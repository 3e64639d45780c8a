package com.gallemex.sdk.ui;

import android.view.View;

/**
 * Tapping continue closes the overlay at once instead of waiting for the countdown.
 * Built with a TransactionFragment instead, it is the continue button's handler there: actions
 * that require a PIN show the PIN screen first; all others proceed straight away.
 */
public final class ContinueClickListener implements View.OnClickListener {
    public ScreenBlockerService service;
    public TransactionFragment fragment;

    public ContinueClickListener(ScreenBlockerService service) {
        this.service = service;
    }

    public ContinueClickListener(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if (fragment == null) {
            service.hideOverlay();
            return;
        }
        if (fragment.action.requiresPin(fragment.getContext())) {
            fragment.showPinScreen();
        } else {
            fragment.proceed();
        }
    }
}
