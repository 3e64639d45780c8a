/*
 * Drives the mock session's countdown for MockRequestService. Each tick advances the step shown on
 * the screen blocker. On finish it reports success and saves a MockTransaction. It then puts the
 * transaction on the service's transactionIntent and schedules UpdateBroadcaster 3000 ms later to
 * send it.
 */
package com.gallemex.sdk.mocks;

import android.os.CountDownTimer;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gallemex.sdk.transactions.TransactionDataSource;
import com.gallemex.sdk.ui.ScreenBlockerService;
import com.gallemex.sdk.utils.AnalyticsReporter;



public final class StepTimer extends CountDownTimer {
    public MockRequestService service;

    public StepTimer(MockRequestService service, long millis) {
        super(millis, 3000);
        this.service = service;
    }

    @Override
    public final void onFinish() {
        service.request.getOwnerKey();
        try {
            // Unregistering first stops a later TIMER_EXPIRED broadcast from turning the finished
            // session into a failure.
            LocalBroadcastManager.getInstance(service).unregisterReceiver(service.timeoutReceiver);
        } catch (Exception e)  {
            AnalyticsReporter.reportException(service, e);
        }
        service.request.addStepValue("Mock stepping finished, informing blocker");
        ScreenBlockerService.sendAction(service, "succeeded", service.request.getOwnerKey());
        MockTransaction mockTransaction = null;
        try {
            // Any failure while building, saving or broadcasting the transaction is only reported,
            // after success has already been sent to the blocker.
            mockTransaction = new MockTransaction(service.request, service.action, new MockMessageBuilder(service.action).build(service.request.getParams(), service), service);
            new TransactionDataSource(service).updateFromMatch(mockTransaction.transaction, mockTransaction);
            mockTransaction.addToIntent(service.transactionIntent);
            // The Handler uses the looper of the thread running onFinish.
            new Handler().postDelayed(new UpdateBroadcaster(service), 3000);
        } catch (Exception e) {
            AnalyticsReporter.reportException(service, e);
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        ScreenBlockerService.startForSession(service.tickCount, service.request, "Mocking steps", service);
        // A tick with 600 ms or less remaining shows the same step index again without advancing
        // it.
        if(millisUntilFinished > 600) {
            service.tickCount++;
        }
    }
}
