package com.meituan.android.common.performance.utils;

import com.meituan.android.common.performance.PerformanceManager;

/**
 * Whether the monitor runs in debug mode, where statistics also print what they measured.
 */
public class HttpsUtil {
    public static boolean isDebug() {
        return PerformanceManager.isDebug();
    }
}
