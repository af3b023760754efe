// Stand-in for the MRN SDK's toast helper (not in the first commit): shows a page's toast with the
// gravity, margins and anchor view that the page asks for.
package com.meituan.android.mrn.module.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Activity activity, String message, int duration) {
        show(activity, message, duration, null, 0, 0, 0, 0, View.NO_ID);
    }

    /** Shown at the top of the view with viewId, or at the top of the screen without one. */
    public static void showToastWithViewId(Activity activity, String message, int duration, int viewId) {
        show(activity, message, duration, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0, 0, 0, viewId);
    }

    public static void showToastWithGravity(Activity activity, String message, int duration, int gravity) {
        show(activity, message, duration, gravity, 0, 0, 0, 0, View.NO_ID);
    }

    public static void showToastWithGravityAndViewId(Activity activity, String message, int duration, int gravity, int viewId) {
        show(activity, message, duration, gravity, 0, 0, 0, 0, viewId);
    }

    public static void showToastWithGravityAndMargin(Activity activity, String message, int duration, int gravity,
                                                     int left, int top, int right, int bottom) {
        show(activity, message, duration, gravity, left, top, right, bottom, View.NO_ID);
    }

    public static void showToastWithGravityAndMarginAndViewId(Activity activity, String message, int duration, int gravity,
                                                              int left, int top, int right, int bottom, int viewId) {
        show(activity, message, duration, gravity, left, top, right, bottom, viewId);
    }

    /**
     * The margins (pixels) move the toast in from the edge its gravity names; an anchor view found
     * in the activity moves it down to the view's top. Without an activity nothing is shown.
     */
    private static void show(Activity activity, String message, int duration, Integer gravity,
                             int left, int top, int right, int bottom, int viewId) {
        if (activity == null) {
            return;
        }
        Toast toast = Toast.makeText(activity, message, duration);
        if (gravity != null) {
            int x = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? right : left;
            int y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? bottom : top;
            View anchor = viewId == View.NO_ID ? null : activity.findViewById(viewId);
            if (anchor != null) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                y += location[1];
            }
            toast.setGravity(gravity, x, y);
        }
        toast.show();
    }
}
