/*
 * Grows a bottom-aligned background view upward to show progress, one small height increment every
 * 20 ms on the main looper. onGlobalLayout runs once, after the parent's first layout, to take the
 * real size and start toward 15% of the height. Other classes then retarget the animation with
 * animateTo or stop it for good by nulling handler.
 */
package com.gallemex.sdk.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.gallemex.sdk.R;

public final class OverlayAnimator implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewGroup parentView;
    /**
     * position is the current height in pixels, and step scales each increment. The defaults give
     * a step of 83 until onGlobalLayout swaps in measured values.
     */
    public int position, width = 50, height = 1000, step = height / 12;
    public Handler handler;

    public OverlayAnimator(ViewGroup parentView) {
        position = 0;
        this.parentView = parentView;
        handler = new Handler(Looper.getMainLooper());
    }

    public final void animateTo(final int target) {
        if (handler == null)
            return;
        // Drops any pending frame, so only the latest target is pursued.
        handler.removeCallbacksAndMessages(null);
        final OverlayAnimator animator = this;
        handler.postDelayed(new Runnable() {
            private OverlayAnimator owner = animator;

            public void run() {
                double scale = owner.step;
                double position = owner.position;
                double half = (double) owner.height / 2;
                double heightToHalf = Math.abs(half - position);
                // Increments are larger near the ends and smaller near the middle. With height
                // 1000 and step 83, position 0 gives a translation of 124.5 + 83 = 207.5, a 5 px
                // gain. Position 400 gives 124.5 - 16.6 = 107.9, a 3 px gain.
                double translation = (scale * 1.5) + ((heightToHalf / half) * scale);
                if ((half / 2) > heightToHalf)
                    translation = (scale * 1.5) - ((heightToHalf / half) * scale);
                int oldPos = owner.position;
                owner.position += (int) Math.ceil(translation / 50);
                owner.applyHeight(owner.position);
                // Repeats until the target is reached or passed, and the last increment may
                // overshoot it. A step of 0 gives no gain, and the oldPos check then stops the
                // loop.
                if (owner.position < target && owner.position > oldPos)
                    animator.animateTo(target);
            }
        }, 20);
    }

    public final void applyHeight(int pos) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, pos);
        // Aligned to the parent's bottom, so the view grows upward from the bottom.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        if (parentView != null)
            parentView.findViewById(R.id.animationBackground).setLayoutParams(params);
    }

    public void onGlobalLayout() {
        if (parentView != null) {
            parentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            width = parentView.getWidth();
            height = Math.round(parentView.getHeight());
            step = height / 12;
            animateTo((int) Math.ceil(height * 0.15));
        }
    }
}
