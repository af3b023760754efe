/*
 * Computes how far bottom-anchored views must be raised to clear the system navigation bar.
 * getNavigationBarOffset first reads a brand-dependent gesture-navigation flag from
 * Settings.Global and returns 0 when that flag is nonzero. Otherwise it returns the framework
 * navigation_bar_height dimension, but only when the activity's navigation bar background view
 * exists and is shown.
 */
package com.priratia.xgfe.android.kmall.splash.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.paladin.b;

public final class NavigationBarUtils {

    static {
        b.c(5096435368431290388L);
    }

    /**
     * Yields 0 instead of the height when the bar view is absent, GONE or INVISIBLE, so callers
     * can add the result to a margin without checking.
     */
    public static int getNavigationBarHeightIfVisible(Activity activity) {
        if (hasNavigationBarVisible(activity)) {
            return getNavigationBarHeight(activity);
        }
        return 0;
    }

    /**
     * 各厂商手势导航开关在 Settings.Global 中的键名
     */
    public static String getGestureNavigationSettingKey() {
        // An empty brand and any brand not listed below fall back to the same key as HUAWEI, so an
        // unknown brand reads navigationbar_is_min; brand matching ignores case.
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            return "navigationbar_is_min";
        }
        if ("HUAWEI".equalsIgnoreCase(brand)) {
            return "navigationbar_is_min";
        }
        if ("XIAOMI".equalsIgnoreCase(brand)) {
            return "force_fsg_nav_bar";
        }
        if ("VIVO".equalsIgnoreCase(brand)) {
            return "navigation_gesture_on";
        }
        if ("OPPO".equalsIgnoreCase(brand)) {
            return "navigation_gesture_on";
        }
        return "navigationbar_is_min";
    }

    /**
     * 获取导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        // The framework dimen is looked up by name at runtime; getIdentifier returns 0 when no
        // such resource exists, which leaves the height at 0.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取底部偏移距离
     */
    public static int getNavigationBarOffset(Context context) {
        if (isGestureNavigationEnabled(context)) {
            return 0;
        }
        // The context must be an Activity on this path because it is cast; a non-Activity Context
        // would throw ClassCastException here.
        return getNavigationBarHeightIfVisible((Activity) context);
    }

    /**
     * 导航栏是否可见
     */
    public static boolean hasNavigationBarVisible(Activity activity) {
        final View navigationBarBackground = activity.findViewById(android.R.id.navigationBarBackground);
        if (navigationBarBackground == null) {
            return false;
        }
        final int visibility = navigationBarBackground.getVisibility();
        // Only VISIBLE counts as shown; both hidden states are treated as no bar.
        return visibility != View.GONE && visibility != View.INVISIBLE;
    }

    /**
     * 是否有手势功能
     */
    public static boolean isGestureNavigationEnabled(Context context) {
        // A setting that is absent reads as the default 0, so gesture navigation counts as off
        // unless the key holds a nonzero value.
        return Settings.Global.getInt(context.getContentResolver(), getGestureNavigationSettingKey(), 0) != 0;
    }
}
