package com.gallemex.sdk.permissions;

import android.view.View;

/**
 * A tap anywhere on the overlay removes it before the timer does.
 */
public final class OverlayClickListener implements View.OnClickListener {
    public OnboardOverlayService service;

    public OverlayClickListener(OnboardOverlayService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View v) {
        service.removeOverlay();
    }
}
