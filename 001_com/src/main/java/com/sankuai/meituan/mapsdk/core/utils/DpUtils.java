package com.sankuai.meituan.mapsdk.core.utils;

import com.sankuai.meituan.mapsdk.maps.DensityUtils;

/** Screen pixels to density-independent pixels at the device's density. */
public final class DpUtils {

    private DpUtils() {
    }

    public static float pxToDp(float px) {
        return px / DensityUtils.getDensity();
    }
}
