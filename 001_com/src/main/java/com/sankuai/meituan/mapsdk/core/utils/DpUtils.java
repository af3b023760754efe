package com.sankuai.meituan.mapsdk.core.utils;

import com.sankuai.meituan.mapsdk.maps.DensityUtils;

/** Screen pixels and density-independent pixels at the device's density. */
public final class DpUtils {

    private DpUtils() {
    }

    public static float pxToDp(float px) {
        return px / DensityUtils.getDensity();
    }

    public static int dp2px(float dp) {
        return Math.round(dp * DensityUtils.getDensity());
    }

    /**
     * Whether the map's widgets take the domestic style: always, as no overseas map is built
     * (MapConfig's overseas switch is off for every map in the build).
     */
    public static boolean isDomestic() {
        return true;
    }
}
