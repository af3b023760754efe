// Stand-in for the maker's UI widget library (com.sankuai.meituan.android.ui.widget.SnackbarBuilder): shows the text in a design-library Snackbar.
package com.sankuai.meituan.android.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SnackbarBuilder {
    private final Snackbar snackbar;

    public SnackbarBuilder(Activity activity, CharSequence text, int duration) {
        snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, duration);
    }

    public SnackbarBuilder(View view, CharSequence text, int duration) {
        snackbar = Snackbar.make(view, text, duration);
    }

    public static SnackbarBuilder make(View view, CharSequence text, int duration) {
        return new SnackbarBuilder(view, text, duration);
    }

    public static SnackbarBuilder make(Activity activity, CharSequence text, int duration) {
        return new SnackbarBuilder(activity, text, duration);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public SnackbarBuilder setGravity(int gravity) {
        ViewGroup.LayoutParams params = snackbar.getView().getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
        }
        return this;
    }

    public SnackbarBuilder setMargins(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = snackbar.getView().getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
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
    private TextView messageView() {
        View content = ((ViewGroup) snackbar.getView()).getChildAt(0);
        return (TextView) ((ViewGroup) content).getChildAt(0);
    }

    public SnackbarBuilder setBackgroundColor(int color) {
        snackbar.getView().setBackgroundColor(color);
        return this;
    }

    /** Rounds the bar's corners by radiusDp, keeping its colour. */
    public SnackbarBuilder setCornerRadius(int radiusDp) {
        View view = snackbar.getView();
        GradientDrawable shape = new GradientDrawable();
        if (view.getBackground() instanceof ColorDrawable) {
            shape.setColor(((ColorDrawable) view.getBackground()).getColor());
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
    public SnackbarBuilder addIcon(View icon) {
        ((ViewGroup) messageView().getParent()).addView(icon, 0);
        return this;
    }

    public SnackbarBuilder setTextSize(float sizeSp) {
        messageView().setTextSize(sizeSp);
        return this;
    }
}
