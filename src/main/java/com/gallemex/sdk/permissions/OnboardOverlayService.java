package com.gallemex.sdk.permissions;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.gallemex.sdk.R;
import com.gallemex.sdk.utils.HoverUtils;

/**
 * Shows a timed hint overlay at the bottom of the screen. The "start" action shows it or restarts
 * its timer; any other action removes it.
 */
public class OnboardOverlayService extends Service {
    public static final int DEFAULT_CODE = 0;

    public WindowManager windowManager;
    public View overlayView;
    public CountDownTimer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void removeOverlay() {
        // WindowManager.removeView throws for a view that is not attached, so removal is only
        // tried while the view is attached and overlays are allowed.
        if (Settings.canDrawOverlays(this) && windowManager != null && overlayView != null && ViewCompat.isAttachedToWindow(overlayView)) {
            Animation outAnimation = new AlphaAnimation(1, 0);
            outAnimation.setDuration(5000);
            outAnimation.setFillAfter(true);
            overlayView.startAnimation(outAnimation);
            windowManager.removeView(overlayView);
        }
        // The fields are cleared even when nothing was removed, so the next "start" inflates a
        // fresh view.
        windowManager = null;
        overlayView = null;
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("start")) {
                // Every "start" replaces the timer, so the 35 s countdown runs from the latest
                // call.
                if (timer != null)
                    timer.cancel();
                timer = new OverlayTimer(this).start();

                // The null check keeps a repeated "start" from adding a second view.
                if (Settings.canDrawOverlays(this) && overlayView == null) {
                    windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                    overlayView = View.inflate(this, R.layout.onboarding_access_overlay, null);
                    overlayView.setBackgroundColor(getResources().getColor(R.color.hsdk_transparent_neutral));

                    WindowManager.LayoutParams params = buildLayoutParams(windowManager, overlayView);
                    windowManager.addView(overlayView, params);

                    ((TextView) overlayView.findViewById(R.id.explain)).setText(getString(R.string.hsdk_access_find, HoverUtils.getAppName(this)));
                    ((TextView) overlayView.findViewById(R.id.app_name)).setText(HoverUtils.getAppName(this));
                    overlayView.setOnClickListener(new OverlayClickListener(this));

                    Animation inAnimation = new AlphaAnimation(0, 1);
                    inAnimation.setDuration(5000);
                    inAnimation.setFillAfter(true);
                    overlayView.startAnimation(inAnimation);
                }
            } else
                removeOverlay();
        }
        // A sticky restart delivers a null intent, which the check above ignores.
        return START_STICKY;
    }

    private WindowManager.LayoutParams buildLayoutParams(WindowManager wm, View view) {
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        // Overlays need TYPE_APPLICATION_OVERLAY from API 26; TYPE_PHONE is used on earlier
        // versions.
        int type = WindowManager.LayoutParams.TYPE_PHONE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        int width = metrics.widthPixels;

        // Full screen width, content height, 32 px above the bottom edge. Not focusable, so key
        // input stays with the window behind.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);
        params.gravity = Gravity.BOTTOM;
        params.x = 0;
        params.y = 32;

        return params;
    }
}
