/*
 * Acts as the blocker's timeout: its ticks do nothing, and when it finishes it calls the service's
 * hideOverlay.
 */
package com.gallemex.sdk.ui;

import android.os.CountDownTimer;

public final class SessionCountdownTimer extends CountDownTimer {
    public ScreenBlockerService service;

    public SessionCountdownTimer(ScreenBlockerService service, long from, long interval) {
        super(from, interval);
        this.service = service;
    }

    public void onTick(long millis) {}

    public void onFinish() {
        this.service.hideOverlay();
    }
}
