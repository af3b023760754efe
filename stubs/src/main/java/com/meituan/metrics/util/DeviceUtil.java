// Stand-in for the metrics SDK's device grading (outside code, not served): grades the device by
// its total memory and CPU count.
package com.meituan.metrics.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public final class DeviceUtil {

    public enum DeviceLevel {
        UN_KNOW(-1), LOW(0), MIDDLE(1), HIGH(2);

        private final int value;

        DeviceLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final long GB = 1024L * 1024L * 1024L;

    private DeviceUtil() {
    }

    /** HIGH from 6 GB and 8 cores, MIDDLE from 4 GB and 4 cores, else LOW; UN_KNOW without memory info. */
    public static DeviceLevel getDeviceLevel(Context context) {
        if (context == null) {
            return DeviceLevel.UN_KNOW;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return DeviceLevel.UN_KNOW;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return DeviceLevel.UN_KNOW;
        }
        int cores = Runtime.getRuntime().availableProcessors();
        if (info.totalMem >= 6 * GB && cores >= 8) {
            return DeviceLevel.HIGH;
        }
        if (info.totalMem >= 4 * GB && cores >= 4) {
            return DeviceLevel.MIDDLE;
        }
        return DeviceLevel.LOW;
    }

    /** The device's CPU hardware name as the system reports it. */
    public static String getHardwareName() {
        return Build.HARDWARE;
    }
}
