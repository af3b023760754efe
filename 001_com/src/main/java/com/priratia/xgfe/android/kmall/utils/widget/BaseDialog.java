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
 * show, then wires its views; the window takes the subclass's width, height, gravity and animation.
 * Every dialog names these hooks alike (getLayoutId, initViews, getGravity, getDialogWidth,
 * getDialogHeight, getAnimStyle, isCancelableOnOutside).
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    /** Looks up and wires the views once the layout is bound. */
    public void initViews() {
    }

    public abstract int getGravity();

    public boolean isFullScreen() {
        return false;
    }

    public int getDialogWidth() {
        return getScreenWidth();
    }

    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** The window's animation style; 0 keeps the theme's. */
    public int getAnimStyle() {
        return 0;
    }

    public boolean isCancelableOnOutside() {
        return true;
    }

    public int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /** Half the screen's height: the height that taller bottom dialogs scale. */
    public int getBaseHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels / 2;
    }

    /** The usual height of a bottom dialog that lists choices. */
    public int getDefaultHeight() {
        return getBaseHeight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(isCancelableOnOutside());
        initViews();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = isFullScreen() ? ViewGroup.LayoutParams.MATCH_PARENT : getDialogWidth();
            attrs.height = isFullScreen() ? ViewGroup.LayoutParams.MATCH_PARENT : getDialogHeight();
            attrs.gravity = getGravity();
            if (getAnimStyle() != 0) {
                attrs.windowAnimations = getAnimStyle();
            }
            window.setAttributes(attrs);
        }
    }
}
