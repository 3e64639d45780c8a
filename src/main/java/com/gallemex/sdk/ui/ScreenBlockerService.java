/*
 * Shows a full-screen overlay window above other apps while a request or session runs, with an
 * animated progress bar. The static helpers send a "pending" intent. onStartCommand builds the
 * overlay on the first such intent and passes rising progress to OverlayProgressUpdater. Any other
 * action dismisses the overlay: the bar fills, an optional final message appears with a continue
 * tap and a countdown, and hideOverlay fades and removes the window. finishToMenu then hands
 * control to TransactionSequenceService. A countdown restarted by each pending intent and a local
 * TIMER_EXPIRED broadcast both end a stalled overlay.
 */
package com.gallemex.sdk.ui;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gallemex.sdk.R;
import com.gallemex.sdk.api.HoverParameters;
import com.gallemex.sdk.requests.HoverRequest;
import com.gallemex.sdk.requests.TransactionSequenceService;
import com.gallemex.sdk.utils.AnalyticsReporter;
import com.gallemex.sdk.utils.TimerSingleton;

public class ScreenBlockerService extends Service {
    /**
     * Registered only when the overlay is created. On receipt it dismisses with the unknown-issue
     * message.
     */
    public final BroadcastReceiver timerExpiredReceiver;
    public WindowManager windowManager;
    public SessionOverlayView overlayView;
    public CountDownTimer timer;
    /**
     * progress only rises. maxProgress is the step total. finalMessageLength is how many
     * milliseconds the final message stays; 0 means no final message.
     */
    public int progress, maxProgress, finalMessageLength;

    public ScreenBlockerService() {
        maxProgress = 1;
        progress = 0;
        timerExpiredReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                dismissWithMessage(getString(R.string.hsdk_unknown_issue));
            }
        };
    }

    /**
     * A single request starts at progress 0 of 1. userMessage is passed only for silent requests,
     * otherwise null.
     */
    public static void startForRequest(HoverRequest request, String userMessage, Context c) {
        startPending(0, 1, request.getEnv(), 0, null, !request.isSilent() ? null :  userMessage, 10000, c);
    }

    /**
     * A session step sends progress + 1 against a total of 1, with a 35000 timeout.
     */
    public static void startForSession(int progress, HoverRequest request, String userMessage, Context c) {
        startPending(progress + 1, 1, request.getEnv(), 0, null, !request.isSilent() ? null :  userMessage, 35000, c);
    }

    /**
     * Sets the total to progress + 1, starting at 0, with a short 3000 timeout.
     */
    public static void startWithProgress(int progress, int env, int style, String message, String userMessage, Context c) {
        startPending(0, progress + 1, env, style, message, userMessage, 3000, c);
    }

    /**
     * style and header are added only when set. The final-message length and layout flags come
     * from HoverRequest statics, not parameters. The TimerSingleton timer starts alongside, with
     * the unknown-issue message.
     */
    public static void startPending(int progress, int total, int env, int style, String message, String userMessage, int timeout, Context c) {
        Intent blockerService = new Intent(c.getApplicationContext(), ScreenBlockerService.class);
        blockerService.setAction("pending");
        blockerService.putExtra("progress", progress);
        blockerService.putExtra("max", total);
        blockerService.putExtra("env", env);
        if (style != 0)
            blockerService.putExtra("style", style);
        if (message != null)
            blockerService.putExtra("header", message);
        if (userMessage != null)
            blockerService.putExtra("user_message", userMessage);
        blockerService.putExtra("finalMsgLength", HoverRequest.getMaxWait());
        blockerService.putExtra("sessionOverlayLayout", HoverRequest.getFlags());
        c.startService(blockerService);
        TimerSingleton.getInstance().startTimer(timeout, c.getString(R.string.hsdk_unknown_issue), c);
    }

    /**
     * Any action other than "pending" makes onStartCommand dismiss the overlay, with userMessage
     * as the final text.
     */
    public static void sendAction(Context context, String action, String userMessage) {
        Intent blockerService = new Intent(context.getApplicationContext(), ScreenBlockerService.class);
        blockerService.setAction(action);
        blockerService.putExtra("user_message", userMessage);
        context.startService(blockerService);
    }

    public final void finishToMenu() {
        Intent intent = new Intent(this, TransactionSequenceService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction("menu_finish");
        startService(intent);
        stopSelf();
    }

    /**
     * Unregister errors are reported, not thrown, so the dismissal always continues. Without an
     * overlay it returns to the menu at once; once the final message shows, its countdown hides it.
     */
    public final void dismissWithMessage(final String message) {
        // A cleared animationHelper means an earlier dismissal already ran its delayed step, so
        // repeat dismissals are ignored. With no overlay at all, dismissal goes on.
        if (overlayView != null && overlayView.animationHelper == null) return;
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(timerExpiredReceiver);
        } catch (Exception e) {
            AnalyticsReporter.reportException(this, e);
        }

        if (timer != null) timer.cancel();

        if (overlayView != null) {
            OverlayAnimator helper = overlayView.animationHelper;
            // The more height remains, the bigger the step and the longer the wait. Height 2000 at
            // position 300 leaves 1700, more than half, so the step is 425 and the delay 4250 ms.
            // At position 1200, 800 remains, so the step is 400 and the delay 2250 ms.
            int remainingHeight = helper.height - helper.position;
            int divideBy = 2;
            if (remainingHeight > helper.height / 2)
                divideBy = 4;
            helper.step = remainingHeight / divideBy;
            helper.animateTo(helper.height);
            // Handler() binds to the calling thread's looper, here the main thread, where
            // onStartCommand and the receiver run.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    final SessionOverlayView view = overlayView;
                    // hideOverlay may have removed the overlay during the delay.
                    if (view == null)
                        finishToMenu();
                    else {
                        OverlayAnimator helper = view.animationHelper;
                        // Snaps to full height, then stops and drops the animator. A null handler
                        // makes later animateTo calls return, and a null helper triggers the early
                        // return above.
                        helper.applyHeight(helper.height);
                        helper.handler.removeCallbacksAndMessages(null);
                        helper.handler = null;
                        view.animationHelper = null;
                        if (finalMessageLength != 0) {
                            View.OnClickListener listener = new ContinueClickListener(ScreenBlockerService.this);
                            overlayView.showHeader(message);
                            if (overlayView.findViewById(R.id.progress_text_1) != null)
                                overlayView.findViewById(R.id.progress_text_1).setVisibility(View.GONE);
                            TextView continueText = overlayView.findViewById(R.id.continue_text);
                            if (continueText != null) {
                                continueText.setVisibility(View.VISIBLE);
                                continueText.setOnClickListener(listener);
                            }
                            if (timer != null)
                                timer.cancel();
                            // The message stays 10% longer than finalMessageLength, so 4000 gives
                            // a 4400 ms countdown whose finish calls hideOverlay.
                            timer = (new SessionCountdownTimer(ScreenBlockerService.this, (int) (finalMessageLength * 1.1), finalMessageLength / 2)).start();
                        } else
                            hideOverlay();
                    }
                }
            }, (((divideBy * 1000) + 250)));
        } else
            finishToMenu();
    }

    /**
     * Stops the countdown and the expiry receiver. It fades a visible continue text and the
     * overlay over 500 ms, then removes the window and calls finishToMenu. Without permission or
     * an attached overlay, it calls finishToMenu at once.
     */
    public final void hideOverlay() {
        if (timer != null) timer.cancel();
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(timerExpiredReceiver);
        } catch (Exception e) {
            AnalyticsReporter.reportException(this, e);
        }
        if (Settings.canDrawOverlays(this) && windowManager != null && overlayView != null && ViewCompat.isAttachedToWindow(overlayView)) {
            AnalyticsReporter.getInstance(this).sendScreenView(getString(R.string.hsdk_analytics_bye_bye_blocker));
            View continueText = overlayView.findViewById(R.id.continue_text);
            if (continueText != null && continueText.getVisibility() == View.VISIBLE) {
                AlphaAnimation blinkAnimation = new AlphaAnimation(1, 0);
                blinkAnimation.setDuration(500);
                blinkAnimation.setFillAfter(true);
                continueText.startAnimation(blinkAnimation);
            }
            if (overlayView != null && overlayView.getVisibility() == View.VISIBLE) {
                AlphaAnimation blinkAnimation = new AlphaAnimation(1, 0);
                blinkAnimation.setDuration(500);
                blinkAnimation.setFillAfter(true);
                overlayView.startAnimation(blinkAnimation);
            }
            overlayView.setSystemUiVisibility(1792);
            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                public void run() {
                    if(windowManager != null && overlayView != null)
                        windowManager.removeView(overlayView);
                    // Clearing the fields lets a later pending intent build a new overlay and
                    // sends a pending dismissal step to finishToMenu.
                    windowManager = null;
                    overlayView = null;
                    finishToMenu();
                }
            }, 500);
        } else
            finishToMenu();
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns twice the system navigation bar height plus 30 px, or 250 when that dimension is
     * missing. A 48 px bar gives 126. The value is added to the overlay's height, and a third of
     * it sets the overlay's y offset.
     */
    public final int getNavBarHeight() {
        int height = 0;
        int res = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (res > 0) {
            height = getResources().getDimensionPixelSize(res) * 2;
            return height + 30;
        } else
            return 250;
    }

    /**
     * Exceptions are reported, not thrown. START_STICKY lets the system restart the service with a
     * null intent, which the first check ignores.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("pending")) {
                    // maxProgress is set from the first intent that carries a total above 1; after
                    // that, later totals are ignored.
                    if (maxProgress <= 1)
                        maxProgress = intent.getIntExtra("max", 1);
                    if (timer != null) timer.cancel();
                    // Each pending intent restarts a 38.5 s countdown, so the overlay hides itself
                    // if no further progress arrives in time.
                    timer = (new SessionCountdownTimer(this, 38500, 17500)).start();
                    int env = intent.getIntExtra("env", HoverParameters.PROD_ENV);
                    //Registering the block after checking permission
                    if (Settings.canDrawOverlays(this) && overlayView == null && env != HoverParameters.DEBUG_ENV) {
                        finalMessageLength = intent.getIntExtra("finalMsgLength", HoverRequest.DEFAULT_TIMEOUT);
                        AnalyticsReporter.getInstance(this).sendScreenView("ScreenBlocker");
                        LocalBroadcastManager.getInstance(this).registerReceiver(timerExpiredReceiver, new IntentFilter("com.gallemex.sdk.TIMER_EXPIRED"));
                        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
                        overlayView = new SessionOverlayView(this, intent);

                        Display display = windowManager.getDefaultDisplay();
                        Point point = new Point();
                        display.getSize(point);
                        boolean reverseWH = false;
                        // The size is swapped in landscape because the window is locked to
                        // portrait.
                        switch (display.getRotation()) {
                            case Surface.ROTATION_90:
                            case Surface.ROTATION_270:
                                reverseWH = true;
                                break;
                        }
                        // In landscape, a 2340 × 1080 size becomes width 1080 and height 2340.
                        int height = reverseWH ? point.x : point.y;
                        int width = reverseWH ? point.y : point.x;
                        //Initializing layout parameters
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                                width,
                                height + getNavBarHeight(),
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 1800 : 1792,
                                PixelFormat.OPAQUE);
                        // A padded nav-bar value of 126 gives a 42 px offset.
                        params.y = getNavBarHeight() / 3;
                        params.x = 0;
                        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        windowManager.addView(overlayView, params);
                        overlayView.setSystemUiVisibility(1798);
                        // Announces BLOCKER_ENABLED with a global broadcast, unlike the local
                        // timer broadcast.
                        Intent blockerEnabled = new Intent();
                        blockerEnabled.setAction("com.gallemex.sdk.BLOCKER_ENABLED");
                        getApplicationContext().sendBroadcast(blockerEnabled);
                    }
                    int updatedProgress = intent.getIntExtra("progress", 0);
                    // Progress moves only forward and only while an overlay exists. The update is
                    // posted to the main looper because it changes views.
                    if (progress < updatedProgress && overlayView != null) {
                        progress = updatedProgress;
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new OverlayProgressUpdater(this, updatedProgress, maxProgress));
                    }
                } else {
                    // A missing user_message leaves the message null.
                    String message = null;
                    if (intent.hasExtra("user_message"))
                        message = intent.getStringExtra("user_message");
                    dismissWithMessage(message);
                }
            }
        } catch (Exception e) {
            AnalyticsReporter.reportException(this, e);
        }
        return Service.START_STICKY;
    }

}
