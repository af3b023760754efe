// Stand-in for the maker's UI widget library (com.sankuai.meituan.android.ui.widget.SnackbarBuilder): shows the text in a design-library Snackbar.
package com.sankuai.meituan.android.ui.widget;

import android.app.Activity;
import android.support.design.widget.Snackbar;

public class SnackbarBuilder {
    private final Snackbar snackbar;

    public SnackbarBuilder(Activity activity, CharSequence text, int duration) {
        snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, duration);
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
}
