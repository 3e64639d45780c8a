/*
 * Starts a transaction as a fallback. It is a one-shot 3000 ms CountDownTimer that, on finishing,
 * asks the given TransactionSequenceService to start its transaction if the request is not yet
 * completed. Ticks are ignored.
 */
package com.gallemex.sdk.requests;

import android.os.CountDownTimer;

public final class TimeoutTimer extends CountDownTimer {
    public TransactionSequenceService service;

    public TimeoutTimer(TransactionSequenceService s) {
        super(3000, 3000);
        service = s;
    }

    @Override
    public final void onFinish() {
        if (!TransactionSequenceService.getRequest(service).isCompleted()) TransactionSequenceService.triggerStart(service);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
