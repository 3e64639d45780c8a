package com.gallemex.sdk.requests;

import android.os.CountDownTimer;

/** A launch that is retried, attempt after attempt, each time its retry timer runs out. */
public abstract class CountdownListener {
    public static int counter;
    public int simOption;
    public int attempt;
    public CountDownTimer timer;

    public void startLaunch() {
        attempt++;
        counter++;
    }

    public void stop() {
        if (timer != null) timer.cancel();
    }

    public void onTimerFinished() {
        startLaunch();
    }
}
