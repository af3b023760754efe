/*
 * Turns the end or cancel of a RippleRelativeLayout ripple into one call of that layout's
 * callback. A touch-down sets the layout's ready flag to false. The first end or cancel after that
 * sets it back to true, removes the layout's queued dismiss runnable and posts the callback. The
 * callback therefore runs once per touch-down, after the ripple has finished. Before each body
 * runs, a PatchProxy check may pass the call to an installed redirect.
 */
package com.meituan.android.yoda.widget.view;

import android.animation.Animator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RippleAnimationListener implements Animator.AnimatorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final RippleRelativeLayout layout;

    public RippleAnimationListener(final RippleRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(final Animator animator) {

    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        if (PatchProxy.isSupport(new Object[]{animator}, this, RippleAnimationListener.changeQuickRedirect, false, "ad478ef8d09e046c03b650ec86606374", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, RippleAnimationListener.changeQuickRedirect, false, "ad478ef8d09e046c03b650ec86606374", new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        // Both conditions are needed: with no callback there is nothing to report, and if ready is
        // already true this touch has been handled, so a second end or cancel does nothing.
        if (RippleRelativeLayout.getCallback(this.layout) != null && !RippleRelativeLayout.isReady(this.layout)) {
            // The flag is set before posting, so an end followed by a cancel cannot post twice.
            RippleRelativeLayout.setReady(this.layout, true);
            // 移除待执行的回调, 改为在动效绘制完成后回调
            this.layout.removeCallbacks(RippleRelativeLayout.getDismissRunnable(this.layout));
            // Posting runs the callback on the layout's queue after this animator callback
            // returns.
            this.layout.post(() -> invokeNotifyCallback(this));
        }
    }

    private void notifyCallback() {
        if (PatchProxy.isSupport(new Object[0], this, RippleAnimationListener.changeQuickRedirect, false, "cd2680554d918f5f7ea06e3ccb4c5adc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, RippleAnimationListener.changeQuickRedirect, false, "cd2680554d918f5f7ea06e3ccb4c5adc", new Class[0], Void.TYPE);
        } else {
            // The callback is read when the posted task runs, not when the event was posted.
            RippleRelativeLayout.getCallback(this.layout).call();
        }
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        if (PatchProxy.isSupport(new Object[]{animator}, this, RippleAnimationListener.changeQuickRedirect, false, "66ce4470e4819bc71183ffcdbbb1061c", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, RippleAnimationListener.changeQuickRedirect, false, "66ce4470e4819bc71183ffcdbbb1061c", new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        // A cancel takes the same one-shot path as an end, so an interrupted ripple still delivers
        // the callback.
        if (RippleRelativeLayout.getCallback(this.layout) != null && !RippleRelativeLayout.isReady(this.layout)) {
            RippleRelativeLayout.setReady(this.layout, true);
            this.layout.removeCallbacks(RippleRelativeLayout.getDismissRunnable(this.layout));
            this.layout.post(() -> invokeDispatchCallback(this));
        }
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {

    }

    private void dispatchCallback() {
        if (PatchProxy.isSupport(new Object[0], this, RippleAnimationListener.changeQuickRedirect, false, "057786575e204702328c29cf84e963f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, RippleAnimationListener.changeQuickRedirect, false, "057786575e204702328c29cf84e963f3", new Class[0], Void.TYPE);
        } else {
            RippleRelativeLayout.getCallback(this.layout).call();
        }
    }

    /**
     * Static bridges called by the posted lambdas to reach the private methods.
     */
    public static void invokeNotifyCallback(RippleAnimationListener listener) {
        listener.notifyCallback();
    }

    public static void invokeDispatchCallback(RippleAnimationListener listener) {
        listener.dispatchCallback();
    }
}
