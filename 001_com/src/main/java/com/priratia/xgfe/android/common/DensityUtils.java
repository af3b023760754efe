/*
 * Converts dp and sp lengths to pixels from the display metrics' density and scaledDensity, and
 * reads the screen's pixel width and height. An instance reads the density once in its
 * constructor, while the static methods read the metrics again on each call. Most static names
 * just delegate to dp2px(Context, float), which rounds its result, while dp2pxFloat keeps the
 * fraction.
 */
package com.priratia.xgfe.android.common;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels for the given context's screen.
 */
public class DensityUtils {

    /**
     * Copied once from the metrics, so this instance does not pick up later changes to the
     * density.
     */
    private final float density;

    public DensityUtils(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public float dp2px(float dp) {
        // Not rounded: 3dp at density 2.625 gives 7.875.
        return dp * density;
    }
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 and then truncating rounds positive values half up: 3dp at 2.625 gives 7.875
        // + 0.5 = 8.375, so 8. A negative value truncates toward zero: -7.875 gives -7.
        return (int) (dp2pxFloat(context, dp) + 0.5f);
    }

    public static float dp2pxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dp2pxAsFloat(Context context, float dp) {
        return dp2pxFloat(context, dp);
    }

    public static int dp2pxSize(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPixels(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font scale, and the rounding is the same as in dp2px:
        // 14sp at 2.625 gives 36.75 + 0.5, so 37.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
