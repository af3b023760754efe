// Stand-in for the maker's UI widget library (com.sankuai.meituan.android.ui.widget.SnackbarBuilder): shows the text in a design-library Snackbar.
package com.sankuai.meituan.android.ui.widget;

import android.app.Activity;
import android.support.design.widget.Snackbar;

public class SnackbarBuilder {
    private final Snackbar snackbar;

    public SnackbarBuilder(Activity activity, CharSequence text, int duration) {
        snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, duration);
    }

    public SnackbarBuilder(android.view.View view, CharSequence text, int duration) {
        snackbar = Snackbar.make(view, text, duration);
    }

    public static SnackbarBuilder make(android.view.View view, CharSequence text, int duration) {
        return new SnackbarBuilder(view, text, duration);
    }

    public static SnackbarBuilder make(Activity activity, CharSequence text, int duration) {
        return new SnackbarBuilder(activity, text, duration);
    }

    public static int dp2px(android.content.Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public SnackbarBuilder setGravity(int gravity) {
        android.view.ViewGroup.LayoutParams params = snackbar.getView().getLayoutParams();
        if (params instanceof android.widget.FrameLayout.LayoutParams) {
            ((android.widget.FrameLayout.LayoutParams) params).gravity = gravity;
        }
        return this;
    }

    public SnackbarBuilder setMargins(int left, int top, int right, int bottom) {
        android.view.ViewGroup.LayoutParams params = snackbar.getView().getLayoutParams();
        if (params instanceof android.view.ViewGroup.MarginLayoutParams) {
            ((android.view.ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
        }
        return this;
    }

    public void show() {
        snackbar.show();
    }

    public void dismiss() {
        snackbar.dismiss();
    }

    /** The message's TextView: the first child of the bar's content layout. */
    private android.widget.TextView messageView() {
        android.view.View content = ((android.view.ViewGroup) snackbar.getView()).getChildAt(0);
        return (android.widget.TextView) ((android.view.ViewGroup) content).getChildAt(0);
    }

    public SnackbarBuilder setBackgroundColor(int color) {
        snackbar.getView().setBackgroundColor(color);
        return this;
    }

    /** Rounds the bar's corners by radiusDp, keeping its colour. */
    public SnackbarBuilder setCornerRadius(int radiusDp) {
        android.view.View view = snackbar.getView();
        android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
        if (view.getBackground() instanceof android.graphics.drawable.ColorDrawable) {
            shape.setColor(((android.graphics.drawable.ColorDrawable) view.getBackground()).getColor());
        }
        shape.setCornerRadius(dp2px(view.getContext(), radiusDp));
        view.setBackground(shape);
        return this;
    }

    public SnackbarBuilder setTextColor(int color) {
        messageView().setTextColor(color);
        return this;
    }

    public SnackbarBuilder setTextSize(int sizeSp) {
        messageView().setTextSize(sizeSp);
        return this;
    }

    /** Puts the icon before the message. */
    public SnackbarBuilder addIcon(android.view.View icon) {
        ((android.view.ViewGroup) messageView().getParent()).addView(icon, 0);
        return this;
    }

    public SnackbarBuilder setTextSize(float sizeSp) {
        messageView().setTextSize(sizeSp);
        return this;
    }
}
