// Stand-in for the Yoda verification SDK's view helper (outside code, not served): sizes, strings,
// and the short tips and toasts that its pages show.
package com.meituan.android.yoda.util;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.yoda.config.ErrorChecker;
import com.meituan.android.yoda.retrofit.Error;

public final class ViewUtils2 {
    private ViewUtils2() {
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPxInt(float dp) {
        return Math.round(dpToPx(dp));
    }

    public static float sp2px(float sp) {
        return sp * Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    public static String getString(int resId) {
        return ActivityThread.currentApplication().getString(resId);
    }

    /** A phone number that can take a code: 11 digits starting with 1 in China (86), else any digits. */
    public static boolean isValidPhone(String countryCode, String phone) {
        if (phone == null || !phone.matches("\\d+")) {
            return false;
        }
        return !"86".equals(countryCode) || phone.matches("1\\d{10}");
    }

    /** The error told when the service can't be reached. */
    public static Error getDefaultError() {
        return new Error(ErrorChecker.CODE_UNAVAILABLE, "网络异常，请检查网络后重试", null);
    }

    /** A tip about the view: shown as a short toast. */
    public static void showTip(View anchor, String message) {
        if (anchor != null) {
            showToast(anchor.getContext(), message);
        }
    }

    public static void showTip(View anchor, int resId) {
        if (anchor != null) {
            showToast(anchor.getContext(), anchor.getContext().getString(resId));
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static float getDimension(int resId) {
        return ActivityThread.currentApplication().getResources().getDimension(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ActivityThread.currentApplication().getResources().getDrawable(resId, null);
    }

    public static int getColor(int resId) {
        return ActivityThread.currentApplication().getResources().getColor(resId, null);
    }

    public static void setText(TextView view, int resId) {
        if (view != null) {
            view.setText(resId);
        }
    }

    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /** The version of the verification SDK that this stand-in stands for. */
    public static String getYodaVersion() {
        return "1.0.0";
    }
}
