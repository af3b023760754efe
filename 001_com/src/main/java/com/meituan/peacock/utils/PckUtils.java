package com.meituan.peacock.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

/**
 * Unit and colour helpers of the peacock widgets: style sizes are dp, colours "#RRGGBB" or
 * "#AARRGGBB".
 */
public final class PckUtils {

    private PckUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float toPx(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static float toPixel(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** A missing or malformed colour is transparent. */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }
}
