/*
 * Reports the end of the touch ripple that LoadingView builds in touch mode to that view's
 * back-press listener, with a false result. The same report goes out when the ripple ends or is
 * cancelled. Each report is posted to the view's message queue, so the listener runs after the
 * animator callback has returned. Before each body runs, a PatchProxy check may pass the call to
 * an installed redirect, and then the normal work is skipped.
 */
package com.meituan.android.yoda.widget.view;

import android.animation.Animator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadingAnimationListener implements Animator.AnimatorListener {
    /**
     * Passed to every PatchProxy check below; while a redirect object is stored here the check can
     * route calls to it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LoadingView loadingView;

    public LoadingAnimationListener(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // When the redirect handles the call, return at once so that no notification is posted.
        if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "66c029421d8b3ea3914e39e6ae939778", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "66c029421d8b3ea3914e39e6ae939778", new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        // Posting moves the report out of the animator's end callback and onto the view's queue;
        // the static bridge below reaches the private method from the lambda.
        this.loadingView.post(() -> invokeNotifyBackPress(this));
    }

    private void notifyBackPress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "adc2d6fd0d87fea6dc3194293f88d615", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "adc2d6fd0d87fea6dc3194293f88d615", new Class[0], Void.TYPE);
        } else if (LoadingView.getBackPressListener(this.loadingView) != null) {
            LoadingView.getBackPressListener(this.loadingView).onResult(Boolean.valueOf(false));
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "4b3872712f9d7cd4b5781096bbfd30fe", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "4b3872712f9d7cd4b5781096bbfd30fe", new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        // A cancel reports the same false result as a normal end, so the listener sees one outcome
        // either way.
        this.loadingView.post(() -> invokeDispatchBackPress(this));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    private void dispatchBackPress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8525f6c9bf592791060f9b6f4940e818", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8525f6c9bf592791060f9b6f4940e818", new Class[0], Void.TYPE);
        } else if (LoadingView.getBackPressListener(this.loadingView) != null) {
            LoadingView.getBackPressListener(this.loadingView).onResult(Boolean.valueOf(false));
        }
    }

    /**
     * Static bridges called by the posted lambdas to reach the private methods.
     */
    public static void invokeNotifyBackPress(LoadingAnimationListener listener) {
        listener.notifyBackPress();
    }

    public static void invokeDispatchBackPress(LoadingAnimationListener listener) {
        listener.dispatchBackPress();
    }
}
