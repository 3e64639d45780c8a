/*
 * Simulates running an action without dialing. onStartCommand loads the current request and its
 * action and registers a timeout receiver. It then starts a StepTimer sized to the action's steps
 * and shows the screen blocker. runMockSteps copies each step's request parameter into
 * transactionIntent. StepTimer and UpdateBroadcaster later read the request, action and
 * transactionIntent kept on this service, and the timeout path and the finish path each unregister
 * the receiver.
 */
package com.gallemex.sdk.mocks;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gallemex.sdk.R;
import com.gallemex.sdk.actions.HoverAction;
import com.gallemex.sdk.requests.HoverRequest;
import com.gallemex.sdk.ui.ScreenBlockerService;
import com.gallemex.sdk.utils.AnalyticsReporter;
import com.gallemex.sdk.utils.HoverUtils;

import org.json.JSONArray;
import org.json.JSONException;

public final class MockRequestService extends Service {
    public final BroadcastReceiver timeoutReceiver;
    public CountDownTimer timer;
    public int tickCount = 0;
    public HoverAction action;
    public Intent transactionIntent;
    public HoverRequest request;

    public MockRequestService() {
        // On a TIMER_EXPIRED local broadcast this cancels the timer, reports the session as failed
        // to the blocker and stops the service.
        timeoutReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context c, Intent intent) {
                if (timer != null)
                    timer.cancel();
                try {
                    LocalBroadcastManager.getInstance(c).unregisterReceiver(timeoutReceiver);
                } catch (Exception e) {
                    AnalyticsReporter.reportException(c, e);
                }
                ScreenBlockerService.sendAction(c, "failed", c.getString(R.string.hsdk_log_timeout_err));
                MockRequestService.this.stopSelf();
            }
        };
    }

    /**
     * Uses the request's result code as a step cursor, so stepping resumes from the stored code.
     * The code ends at the step count.
     */
    public final void runMockSteps() {
        AnalyticsReporter.getInstance(this).sendEvent(getString(R.string.hsdk_analytics_session), getString(R.string.hsdk_analytics_mocking), "action_id=" + request.getActionId(), 0, true);

        request.addStepValue("Initiating request, mocking service");

        try {
            int step = request.getResultCode();
            JSONArray steps = action.steps;
            for (; step < steps.length(); step = request.getResultCode()) {

                // Each step's "value" names a request parameter. Only a non-empty parameter is put
                // on transactionIntent and logged as step output. For example, the value "amount"
                // with amount=100 adds the extra amount and the output "{ amount: 100 } ".
                String step_param = steps.getJSONObject(step).getString("value");
                if (!request.getParam(step_param).isEmpty()) {
                    transactionIntent.putExtra(step_param, request.getParam(step_param));
                    request.addStepOutput("{ " + step_param + ": " + request.getParam(step_param) + " } ");
                }
                request.setResultCode(step + 1);
            }

            // The owner key carries the summary that StepTimer later sends to the blocker with the
            // success action.
            request.setOwnerKey("Finished. Mocked " + steps.length() + " steps");
            request.setStatus(HoverRequest.STATUS_PENDING);

        } catch (JSONException e) {
            request.addStepValue("Exception while mocking steps");
            AnalyticsReporter.reportException(this, e);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            transactionIntent  = new Intent(getPackageName() + ".TRANSACTION_UPDATE");
            transactionIntent.putExtra("request_timestamp", HoverUtils.getCurrentTime());
            request = HoverRequest.getInstance();
            action = request.loadAction(this);

            LocalBroadcastManager.getInstance(this).registerReceiver(timeoutReceiver, new IntentFilter("com.gallemex.sdk.TIMER_EXPIRED"));

            // Allows 3000 ms per step, matching StepTimer's 3000 ms tick. For example, 4 steps
            // give a 12000 ms countdown.
            timer = new StepTimer(this, action.steps.length()*3000);
            timer.start();

            // Session index -1 shows the blocker before the first tick.
            ScreenBlockerService.startForSession(-1, request, null, this);
            runMockSteps();
        } catch (Exception e) {
            // A setup failure is reported and sent to the blocker as a failure, and the service
            // stops, as on a timeout.
            AnalyticsReporter.reportException(this, e);
            if (timer != null)
                timer.cancel();
            LocalBroadcastManager.getInstance(this).unregisterReceiver(timeoutReceiver);
            ScreenBlockerService.sendAction(this, "failed", e.getMessage());
            stopSelf();
        }
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
