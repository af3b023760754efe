/*
 * Base for dialog fragments that serve as a presenter's view. It makes the dialog untitled,
 * full-screen and transparent, keeps its content visible after stop while the dialog still shows,
 * and turns loading on and off through the inherited errorHandler. Each method first asks
 * PatchProxy whether the call is supported; if so, accessDispatch handles it and the method's own
 * body is skipped. A result of type U goes out through the ResultCallback the caller sets, and
 * that reference is dropped in onDestroy.
 */
package com.meituan.epassport.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <p>
 * Dialog Fragment的基类, 定义了基本的行为
 * <p>
 *
 */
public abstract class PresenterDialogFragment<T, U> extends BaseDialogFragment implements BaseView<T> {

    /**
     * Static hook read at the start of every method below and passed to PatchProxy together with
     * the call's arguments and a per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receiver of this dialog's U result; it is set from outside and cleared in onDestroy, so the
     * fragment does not hold it once destroyed.
     */
    public ResultCallback<U> resultCallback;

    public PresenterDialogFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14793154)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14793154);
            return;
        }
        // Theme 0 with STYLE_NO_TITLE lets the framework pick a theme for a dialog without a title
        // area.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 970347)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 970347);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // The dialog or its window may be absent, so the window is configured only when both
        // exist.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent background lets the layout draw its own frame, MATCH_PARENT on both
            // axes fills the screen, and ADJUST_NOTHING stops the window from resizing or panning
            // when the keyboard opens.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3235900)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3235900);
            return;
        }
        super.onDestroy();
        // Cleared after the framework's own teardown, so nothing is delivered to the old callback
        // from here on.
        resultCallback = null;
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9149428)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9149428);
            return;
        }
        super.onStop();
        // 对话框仍在显示时，保持其内容可见
        try {
            // Acts only while the dialog is still on screen; any exception from the dialog or
            // window lookup is swallowed, so stopping never fails because of this step.
            if (getDialog() != null && getDialog().isShowing()) {
                Window window = getDialog().getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Switches the inherited errorHandler into its loading state; hideLoading below reverses it.
     */
    public void showLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3456216)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3456216);
        } else {
            errorHandler.setLoading(true);
        }
    }

    /**
     * Replaces any earlier callback; passing null clears it.
     */
    public void setResultCallback(ResultCallback<U> resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * Implements BaseView.hideLoading, so the interface's default showProgress(false) ends up here
     * too.
     */
    @Override
    public void hideLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11590612)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11590612);
        } else {
            errorHandler.setLoading(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10689532)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10689532);
        } else {
            // Only delegates to the superclass; the override exists so the call still passes
            // through the PatchProxy check.
            super.onViewCreated(view, savedInstanceState);
        }
    }

    /**
     * 返回结果的处理接口
     *
     * @param <U> 结果类
     */
    public interface ResultCallback<U> {
        /**
         * 回调结果
         *
         * @param result 回调的结果
         */
        void deliver(U result);
    }
}
