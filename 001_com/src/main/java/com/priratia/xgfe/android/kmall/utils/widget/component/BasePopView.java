package com.priratia.xgfe.android.kmall.utils.widget.component;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * A home popup: a full-size layer over the home screen, built from its layout and its data, that
 * a {@link PopupViewManager} shows one at a time by priority. The type names the kind of popup
 * (one of a kind is queued at a time).
 */
public abstract class BasePopView<T> extends FrameLayout {

    private final T data;
    private PopupViewManager manager;

    public BasePopView(Context context, T data) {
        super(context);
        this.data = data;
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this);
    }

    @LayoutRes
    public abstract int getLayoutId();

    /** The kind of popup; a second popup of a kind already queued or shown is not taken. */
    public abstract int getType();

    /** A higher priority is shown first. */
    public abstract int getPriority();

    public abstract void bindData(T data);

    public T getData() {
        return data;
    }

    /** Asked when the popup is queued; a popup that says no is not taken. */
    public boolean shouldShow() {
        return true;
    }

    /** Whether the back key closes it. */
    public boolean isCancelable() {
        return true;
    }

    /** Whether a tap outside its content closes it. */
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    /** Whether a popup of a higher priority that arrives while this one shows closes it. */
    public boolean isAutoDismiss() {
        return true;
    }

    public void onShown() {
    }

    public void onDismiss() {
    }

    public void dismiss() {
        if (manager != null) {
            manager.dismiss(this);
        }
    }

    void attachTo(PopupViewManager manager) {
        this.manager = manager;
        bindData(data);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // the layer itself is the outside of the content: it takes every touch that no child takes
        if (event.getAction() == MotionEvent.ACTION_UP && isCancelableOnTouchOutside()) {
            dismiss();
        }
        return true;
    }
}
