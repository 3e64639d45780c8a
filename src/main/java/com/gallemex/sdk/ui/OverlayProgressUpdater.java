/*
 * Moves an existing overlay's animator toward the share of its height that matches progress out of
 * maxProgress. Updates with zero progress or no overlay do nothing.
 */
package com.gallemex.sdk.ui;

public final class OverlayProgressUpdater implements Runnable {
    public ScreenBlockerService service;
    public int progress, maxProgress;

    public OverlayProgressUpdater(ScreenBlockerService service, int progress, int maximum) {
        this.service = service;
        this.progress = progress;
        this.maxProgress = maximum;
    }

    public void run() {
        SessionOverlayView view = service.overlayView;
        if (view != null && progress > 0) {
            OverlayAnimator animator = view.animationHelper;
            // Speed up the first step when several steps are expected; fill completely when there is no maximum
            if (progress > 0 && animator.step == animator.height / 12 && maxProgress > 1)
                animator.step = (int) Math.round(animator.height * 0.85 / maxProgress);
            else if (maxProgress == 0)
                animator.step = animator.height;
            // Progress fills at most 85% of the height. For example, progress 2 of 4 on a 2000 px
            // view targets ceil(0.425 × 2000) = 850.
            animator.animateTo(maxProgress == 0 ? animator.height : (int) Math.ceil(progress * 0.85 / maxProgress * animator.height));
        }
    }
}
