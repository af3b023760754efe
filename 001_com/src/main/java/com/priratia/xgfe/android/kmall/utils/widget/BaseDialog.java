package com.priratia.xgfe.android.kmall.utils.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 * Base of the app's dialogs: a subclass names its layout, whose views are bound on the first
 * show, then wires its events; the window takes the subclass's width, height and gravity.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public void bindEvents() {
    }

    public abstract int getGravity();

    public boolean isFullScreen() {
        return false;
    }

    public int computeWidth() {
        return getScreenWidth();
    }

    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        bindEvents();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = isFullScreen() ? ViewGroup.LayoutParams.MATCH_PARENT : computeWidth();
            attrs.height = isFullScreen() ? ViewGroup.LayoutParams.MATCH_PARENT : getHeight();
            attrs.gravity = getGravity();
            window.setAttributes(attrs);
        }
    }
}
