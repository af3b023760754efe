package com.meituan.epassport.libcore.utils;

import android.content.Context;

/**
 * Converts layout sizes in dp to pixels of the device.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
