/*
 * Base for dialogs whose subclasses supply the layout, gravity, animation style, size and view
 * setup through abstract methods. onCreate inflates the layout, reads the screen size, applies
 * gravity, animation and size to the window in that order, and calls initView last. The
 * constructor takes cancel behavior from isCancelable. show and dismiss ignore repeated calls and
 * log exceptions from the framework instead of rethrowing them.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public abstract class BaseAlertDialog extends AlertDialog {
    /**
     * Stay 0 until onCreate fills them, and adjustSize reads them to resolve MATCH_PARENT.
     */
    public int screenWidth;
    public int screenHeight;

    //子类需要实现的六个方法
    public abstract int getLayoutId();

    /**
     * Called at the end of onCreate, after the content view is set and the window is sized.
     */
    public abstract void initView();

    public abstract int getGravity();

    /**
     * Return -1 to leave the window animations from the theme unchanged.
     */
    public abstract int getAnimationStyle();

    public abstract int getHeight();

    public abstract int getWidth();

    @Nullable
    private WindowManager.LayoutParams getWindowParams() {
        return getWindow() == null ? null : getWindow().getAttributes();
    }

    private void applyWindowAnimations(@StyleRes int animationsStyle) {
        if (animationsStyle == -1) {
            //do nothing
            return;
        }
        if (getWindow() != null) {
            getWindow().setWindowAnimations(animationsStyle);
        }
    }

    /**
     * 设置窗口宽高，MATCH_PARENT 使用屏幕尺寸，其他负值按 WRAP_CONTENT 处理
     *
     * @param width  具体宽度
     * @param height 具体高度
     */
    private void applySize(int width, int height) {
        width = adjustSize(width, true);
        height = adjustSize(height, false);
        WindowManager.LayoutParams params = getWindowParams();
        if (params == null) {
            params = new WindowManager.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        if (getWindow() != null) {
            getWindow().setAttributes(params);
        }
    }

    /**
     * Maps a requested size to a window size: 0 and positive values pass through, WRAP_CONTENT
     * stays, MATCH_PARENT becomes the screen width or height (for example 1080 on a
     * 1080-pixel-wide screen), and any other negative value such as -5 becomes WRAP_CONTENT.
     */
    private int adjustSize(int size, boolean isWidth) {
        // size could be 0 to Integer.MAX_VALUE
        if (size >= 0 || size == WindowManager.LayoutParams.WRAP_CONTENT) {
            return size;
        }
        if (size == WindowManager.LayoutParams.MATCH_PARENT) {
            return isWidth ? screenWidth : screenHeight;
        }
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Read from the constructor, so an override runs before the subclass's own fields are
     * initialized.
     */
    public boolean isCancelable() {
        return true;
    }

    //---------------Overriding method--------------------

    @Override
    public void dismiss() {
        // Skips dismissing a dialog that is not showing.
        if (!isShowing()) { //先判断是否展示
            return;
        }
        try {
            super.dismiss();
        } catch (Exception e) {
            LogUtils2.logError("dismiss() error, {0}", e);
        }
    }

    public final void setWindowGravity(int gravity) {
        if (getWindow() != null) {
            getWindow().setGravity(gravity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext()).inflate(getLayoutId(), null));
        //get resolution
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Must be set before applySize, or MATCH_PARENT would resolve to 0.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        //set attributes
        setWindowGravity(getGravity());
        applyWindowAnimations(getAnimationStyle());
        applySize(getWidth(), getHeight());
        //init view
        initView();
    }

    @Override
    public void show() {
        // A second call while the dialog is showing does nothing.
        if (isShowing()) {
            return;
        }
        try {
            super.show();
        } catch (Exception e) {
            LogUtils2.logError("show() error, {0}", e);
        }
    }

    public BaseAlertDialog(Context context) {
        this(context, R.style.AbsDialogStyle);
    }

    public BaseAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        //set cancelable
        setCancelable(isCancelable());
        setCanceledOnTouchOutside(isCancelable());
    }
}
