package com.gallemex.sdk.permissions;

import android.os.CountDownTimer;

/**
 * One 35-second countdown with the interval equal to the duration. Its finish removes the overlay.
 */
public final class OverlayTimer extends CountDownTimer {
    public OnboardOverlayService service;

    public OverlayTimer(OnboardOverlayService service) {
        super(35000, 35000);
        this.service = service;
    }

    @Override
    public final void onFinish() {
        service.removeOverlay();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
