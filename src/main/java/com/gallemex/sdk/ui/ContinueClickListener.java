package com.gallemex.sdk.ui;

import android.view.View;

/**
 * Tapping continue closes the overlay at once instead of waiting for the countdown.
 */
public final class ContinueClickListener implements View.OnClickListener {
    public ScreenBlockerService service;

    public ContinueClickListener(ScreenBlockerService service) {
        this.service = service;
    }

    public void onClick(View view) {
        service.hideOverlay();
    }
}
