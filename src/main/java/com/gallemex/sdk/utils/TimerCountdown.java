/*
 * Runs one timeout countdown for a TimerSingleton: on each tick it broadcasts a request to close
 * system dialogs, and when time runs out it asks its owner to expire.
 */
package com.gallemex.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

public final class TimerCountdown extends CountDownTimer {

    public Context c;
    public TimerSingleton owner;

    public TimerCountdown(TimerSingleton owner, long timeoutMillis, long interval, Context c) {
        super(timeoutMillis, interval);
        this.owner = owner;
        this.c = c;
    }

    @Override
    public void onTick(long tillFinished) {
        c.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    public void onFinish() {
        owner.expire(c.getApplicationContext());
    }
}
