package com.sankuai.meituan.mapsdk.maps.util;

import android.content.Context;

import com.meituan.metrics.util.DeviceUtil;

/** The device's grade for the map engine: the metrics SDK's (-1 unknown, 0 low, 1 middle, 2 high). */
public final class DeviceLevelUtil {
    private DeviceLevelUtil() {
    }

    public static int getDeviceLevel(Context context) {
        return DeviceUtil.getDeviceLevel(context).getValue();
    }
}
