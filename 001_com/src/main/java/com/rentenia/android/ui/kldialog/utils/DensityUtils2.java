/*
 * Converts dp to whole pixels using the context's display density, or the system's when the
 * context is null.
 */
package com.rentenia.android.ui.kldialog.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * DensityUtils2
 */
public class DensityUtils2 {
    static {
        com.meituan.android.paladin.b.c(3564378599780966890L);
    }

    private static float getDensity(Context context) {
        return (float)((context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics()).density);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: density 2.75 and 10dp give 27.5 + 0.5
        // = 28.0, so 28px.
        return (int) (getDensity(context) * dp + 0.5F);
    }
}
