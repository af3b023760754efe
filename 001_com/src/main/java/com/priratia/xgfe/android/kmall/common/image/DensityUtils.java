package com.priratia.xgfe.android.kmall.common.image;

import android.util.DisplayMetrics;

/**
 * Which image size a screen's density asks for.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** xhdpi (2.0) and above: the screen shows images at twice their dp size or more. */
    public static boolean isHighDensity(float density) {
        return density >= (float) DisplayMetrics.DENSITY_XHIGH / DisplayMetrics.DENSITY_DEFAULT;
    }
}
