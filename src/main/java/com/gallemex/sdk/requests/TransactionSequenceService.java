/*
 * Runs one request session as an Android service. A start intent is checked and parsed into a
 * request, action, SIM and transaction. The action then launches at once in debug mode, or when a
 * start broadcast arrives, with a 3-second TimeoutTimer as fallback; the initiated flag keeps
 * these triggers from launching more than once. A finish intent or the timer-expired local
 * broadcast leads to finishTransaction, which loads the transaction, tears down timers and
 * receivers, opens SessionActivity with the result and stops the service. Failures go through
 * abortWithError, which does the same teardown with an error message.
 */
package com.gallemex.sdk.requests;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gallemex.sdk.R;
import com.gallemex.sdk.actions.HoverAction;
import com.gallemex.sdk.api.HoverConfigException;
import com.gallemex.sdk.api.SessionActivity;
import com.gallemex.sdk.mocks.MockRequestService;
import com.gallemex.sdk.sims.SimInfo;
import com.gallemex.sdk.transactions.Transaction;
import com.gallemex.sdk.transactions.TransactionDataSource;
import com.gallemex.sdk.ui.ScreenBlockerService;
import com.gallemex.sdk.utils.AnalyticsReporter;
import com.gallemex.sdk.utils.HoverUtils;
import com.gallemex.sdk.utils.TimerSingleton;
import com.gallemex.sdk.utils.UpdateJobIntentService;

import unnamed.AuthChecker;

public final class TransactionSequenceService extends Service {
    public HoverRequest request;
    public HoverAction action;
    public SimInfo simInfo;
    /**
     * Set only by the STK launch path, so that cleanUp can stop that launcher; it stays null for
     * other actions.
     */
    public launchers.CountdownListener runner = null;
    /**
     * initiated makes startTransaction launch at most once. finishing makes finishTransaction run
     * once, since both the finish intent and the timeout broadcast can call it.
     */
    public boolean initiated = false, finishing = false;
    public Transaction transaction;

    public IBinder binder;
    public CountDownTimer timeoutTimer;

    /**
     * Static accessors that TimeoutTimer uses to read the request and to trigger the launch.
     */
    public static HoverRequest getRequest(TransactionSequenceService service) {
        return service.request;
    }

    public static void triggerStart(TransactionSequenceService service) {
        service.startTransaction();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A new binder is made on every start command; onBind returns the latest one, or null
        // before any start command.
        binder = new LocalBinder();
        if (intent != null) {
            try {
                // Intents without an action are ignored, but the service stays sticky.
                if (intent.getAction() == null) return START_STICKY;
                String intentAction = intent.getAction();
                if (intentAction.equals(decode('\0', 5, 0).intern())) {
                    // Authorization is checked before parsing, so an abort here runs with request
                    // still null and falls back to the shared HoverRequest.
                    if (!AuthChecker.isAuthorized(this)) {
                        abortWithError(getString(R.string.hsdk_log_invalid_intent_err));
                    } else {
                        request = HoverRequest.parseFromIntent(intent, this);
                        // A missing SIM (slot -1 or no SimInfo) aborts only non-test requests;
                        // test requests go on without a SIM.
                        if ((request.getSimSlot() == -1 || request.getSimInfo(this) == null) && !request.isTest()) {
                            abortWithError(getString(R.string.hsdk_return_sim_not_present_err));
                        } else if (request.getStatus() == HoverRequest.STATUS_INVALID) {
                            abortWithError(getString(R.string.hsdk_log_invalid_intent_err));
                        } else {
                            action = request.loadAction(this);
                            simInfo = request.getSimInfo(this);
                            transaction = request.startTransaction(action, simInfo, this);
                            // Debug requests launch immediately. Others wait for the start
                            // broadcast on startReceiver, which is registered on the application
                            // context because cleanUp unregisters it there.
                            if (request.isDebug()) startTransaction();
                            else getApplicationContext().registerReceiver(startReceiver, new IntentFilter(decode('\u7913', 29, 45).intern()));
                            ScreenBlockerService.startWithProgress(action.steps.length(), request.getEnv(), request.getTheme(), request.getSimSerial(), request.getSimSubscription(), getApplicationContext());

                            TimerSingleton.getInstance().startTimer(request.getTimeout(), null, this);
                            LocalBroadcastManager.getInstance(this).registerReceiver(timeoutReceiver, new IntentFilter("com.gallemex.sdk.TIMER_EXPIRED"));
                            ScreenBlockerService.startForRequest(request, request.getSimSubscription(), getApplicationContext());

                            // Any earlier fallback timer is cancelled first, so only one can fire.
                            // After 3000 ms it calls startTransaction if the request is not
                            // completed, and the initiated flag stops this from launching twice.
                            if (timeoutTimer != null) timeoutTimer.cancel();
                            timeoutTimer = new TimeoutTimer(this);
                            timeoutTimer.start();
                            AnalyticsReporter.getInstance(this).sendEvent(getString(R.string.hsdk_analytics_session), getString(R.string.hsdk_analytics_initializing), decode('\0', 10, 35).intern() + request.getActionId(), 0, true);
                        }
                    }
                } else if (intentAction.equals(decode('\ucc92', 11, 5).intern())) {
                    finishTransaction();
                } else {
                    // Unknown actions throw, so the catch below reports them and tears the service
                    // down like any other failure.
                    throw new HoverConfigException(getString(R.string.hsdk_log_invalid_intent_err));
                }
            } catch (Exception e) {
                AnalyticsReporter.reportException(this, e);
                // Teardown failures are swallowed, so the start command still returns
                // START_STICKY.
                try {
                    cleanUp();
                    HoverRequest.reset();
                    stopSelf();
                } catch (Exception se) {
                }
            }
        }
        return START_STICKY;
    }

    public final class LocalBinder extends Binder {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    public final void startTransaction() {
        if (!initiated) {
            Log.println(Log.INFO, decode('\0', 19, 16).intern(), getString(R.string.hsdk_log_init_request, action.id, action.name));
            AnalyticsReporter.getInstance(this).sendEventAndBreadcrumb(getString(R.string.hsdk_analytics_session), getString(R.string.hsdk_analytics_starting), decode('\u33a8', 21, 74).intern() + action.id, request.getEnv());
            // Test requests hand off to MockRequestService and record no step value.
            if (request.isTest()) startService(new Intent(TransactionSequenceService.this, MockRequestService.class));
            else if (action.isSTK()) {
                // Each real launch path records a starting step value and sets up
                // HoverTimeoutManager for the action before launching.
                request.addStepValue(decode('\u3e0c', 31, 122).intern());

                HoverTimeoutManager.getInstance(action, this);
                try {
                    StkLauncher launcher = new StkLauncher(request.getSimSlot(), this);
                    // The launcher is kept in runner so cleanUp can stop it.
                    runner = launcher;
                    launcher.launchStk();
                } catch (ActivityNotFoundException e) {
                    AnalyticsReporter.reportException(this, e);
                    abortWithError(getResources().getString(R.string.hsdk_return_no_stk_err));
                    initiated = true;
                    return;
                }
            } else if (action.isPush()) {
                request.addStepValue(decode('\u55e5', 25, 153).intern());

                HoverTimeoutManager.getInstance(action, this);
                // Push actions launch nothing here; they only start the shared timer with 35000
                // ms.
                TimerSingleton.getInstance().startTimer(35000, null, this);
            } else {
                request.addStepValue(decode('\0', 27, 95).intern());

                HoverTimeoutManager.getInstance(action, this);
                try {
                    // Other actions launch with the SIM's ICCID, and any exception is reported as
                    // no dialer being available.
                    new ActionIntentLauncher(this).launchAction(action, simInfo.getIccId(), request);
                } catch (Exception e) {
                    AnalyticsReporter.reportException(this, e);
                    abortWithError(getString(R.string.hsdk_return_no_dialer_err));
                    initiated = true;
                    return;
                }
            }
        }
        initiated = true;
    }

    public final void finishTransaction() {
        if (!finishing) {
            finishing = true;
            try {
                // The shared request is read rather than the field, so the field is filled even
                // when this instance never parsed a start intent.
                request = HoverRequest.getInstance();
                AnalyticsReporter.getInstance(this).sendEvent(getString(R.string.hsdk_analytics_session), getString(R.string.hsdk_analytics_finished), decode('\0', 9, 187).intern() + (request.getStatus() == HoverRequest.STATUS_PENDING) + decode('\0', 2, 196).intern() + request.getOwnerKey(), 0, true);
                Log.println(Log.INFO, decode('\0', 19, 16).intern(), getString(R.string.hsdk_log_request_finished));
                loadTransaction();
            } catch (HoverConfigException e) {
                if (request != null) request.setErrorMessage(e.getMessage());
                AnalyticsReporter.reportException(this, e);
            }
            // Same closing order as abortWithError: teardown, result screen, reset of the shared
            // request, then stopping the service.
            cleanUp();
            launchSessionActivity();
            HoverRequest.reset();
            stopSelf();
        }
    }

    public final void loadTransaction() throws HoverConfigException {
        // The transaction is loaded only when onStartCommand did not create one; with neither a
        // request nor a transaction, this throws.
        if (request != null && transaction == null)
            transaction = request.loadTransaction(this);
        // Refreshes the transaction's messages from the data source before launchSessionActivity
        // reads the results.
        if (transaction != null)
            transaction = new TransactionDataSource(this).updateMessages(transaction, request);
        else throw new HoverConfigException(decode('\u81be', 58, 198).intern());
    }

    public final void launchSessionActivity() {
        Intent intent = new Intent(this, SessionActivity.class);
        // The activity action is the package name plus one of two suffixes, chosen by whether the
        // request failed.
        intent.setAction(HoverUtils.getPackageName2(this) + (request.isFailed() ? decode('\0', 22, 256).intern() : decode('\0', 19, 278).intern()));
        // NEW_TASK is required to start an activity from a Service context. CLEAR_TOP with
        // SINGLE_TOP reuses an existing SessionActivity instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        // Result extras are built from the request and transaction, so request must be non-null by
        // this point.
        request.parseResultIntent(transaction, intent, this);
        // SessionActivity returns this as the failure's "error".
        intent.putExtra("error", request.errorMessage);
        startActivity(intent);
    }

    /**
     * Registered through LocalBroadcastManager for the timer-expired action. It records a timeout
     * error and then finishes, which does nothing if finishing has already begun.
     */
    public final BroadcastReceiver timeoutReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            request.setErrorMessage(getString(R.string.hsdk_log_timeout_err));
            finishTransaction();
        }
    };

    /**
     * Handles the start broadcast for non-debug requests; repeats do nothing once initiated is
     * set.
     */
    public final BroadcastReceiver startReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            startTransaction();
        }
    };

    public final void cleanUp() {
        UpdateJobIntentService.enqueueAction(decode('\0', 17, 311).intern(), getApplicationContext());
        // Resets the counter that launchers.CountdownListener keeps statically, then stops the STK
        // launcher if one was started.
        launchers.CountdownListener.counter = 0;
        if (runner != null) runner.stop();
        // Unregistering a receiver that is not registered throws. For the timeout receiver this is
        // reported; for startReceiver, which debug requests never register, it is ignored.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(timeoutReceiver);
        } catch (Exception e) {
            AnalyticsReporter.reportException(this, e);
        }
        TimerSingleton.reset();
        try {
            getApplicationContext().unregisterReceiver(startReceiver);
        } catch (Exception e) {
        }
    }

    public final void abortWithError(String errMsg) {
        AnalyticsReporter.getInstance(this).sendEvent(getString(R.string.hsdk_analytics_session), getString(R.string.hsdk_analytics_false_start), errMsg, 0, true);
        // When the abort happens before parsing, the shared request is used, so
        // launchSessionActivity has one to read.
        if (request == null) request = HoverRequest.getInstance();
        request.setErrorMessage(errMsg);
        cleanUp();
        launchSessionActivity();
        HoverRequest.reset();
        stopSelf();
    }

    public static char[] encodedChars = {};

    // Decodes an obfuscated string from the encoded character table.
    public static String decode(char key, int length, int offset) {
        // Each output char is the table entry at offset + i, XORed with key and with i times the
        // constant, keeping the low 16 bits. length entries are read, so offset + length must fit
        // within the table.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedChars[offset + i] ^ i * 8579320674415017411L ^ key);
        }
        return new String(chars);
    }
}
