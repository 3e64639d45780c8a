/*
 * Keeps one process-wide timeout. startTimer replaces any running countdown. When the countdown
 * finishes, or after too many starts, expire sends a local TIMER_EXPIRED broadcast carrying the
 * expiry message and drops the shared instance. reset cancels the countdown and clears the
 * instance, so the next getInstance starts with a zero attempt count and the default message.
 */
package com.gallemex.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gallemex.sdk.R;
import com.gallemex.sdk.requests.HoverRequest;

final public class TimerSingleton {
    public CountDownTimer timer = null;
    public int attemptCount = 0;
    public String expiredMessage = "Hover Timer Expired";
    public static TimerSingleton instance;

    public static void reset() {
        if (instance != null && instance.timer != null) {
            instance.timer.cancel();
            instance.timer = null;
        }
        instance = null;
    }

    public static TimerSingleton getInstance() {
        if (instance == null) {
            instance = new TimerSingleton();
        }
        return instance;
    }

    public final void expire(Context context) {
        Log.println(Log.INFO, "TimerSingleton", context.getString(R.string.hsdk_log_timeout));
        Intent expired = new Intent();
        expired.setAction("com.gallemex.sdk.TIMER_EXPIRED");
        expired.putExtra(HoverRequest.EXTRA_RESULT, expiredMessage);
        LocalBroadcastManager.getInstance(context).sendBroadcast(expired);
        // Later getInstance calls get a fresh object with a zero count; the old countdown is left
        // as it is.
        instance = null;
    }

    public final void startTimer(int duration, String msg, Context context) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Every call counts, restarts included: calls 1 to 99 start a timer and the 100th expires
        // at once instead.
        attemptCount++;

        // A null message keeps the previous or default expiry text.
        if (msg != null) {
            expiredMessage = msg;
        }

        if (attemptCount < 100) {
            // The tick interval is a tenth of the duration, e.g. 30000 ms gives a tick every 3000
            // ms.
            timer = new TimerCountdown(this, duration, duration / 10, context).start();
        } else {
            expire(context.getApplicationContext());
        }
    }
}
