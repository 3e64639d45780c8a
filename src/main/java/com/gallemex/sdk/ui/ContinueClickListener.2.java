package com.gallemex.sdk.ui;

import android.view.View;

/**
 * Handler for the continue button. Actions that require a PIN show the PIN screen first; all
 * others proceed straight away.
 */
public final class ContinueClickListener implements View.OnClickListener {
    public TransactionFragment fragment;

    public ContinueClickListener(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TransactionFragment fragment = this.fragment;
        if (fragment.action.requiresPin(fragment.getContext())) {
            fragment.showPinScreen();
        } else {
            fragment.proceed();
        }
    }
}
