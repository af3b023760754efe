// Stand-in for the Yoda verification SDK's page timer (outside code, not served): time since the check began.
package com.meituan.android.yoda.util;

import android.os.SystemClock;

public final class DurationUtil {
    private static long start = SystemClock.elapsedRealtime();

    private DurationUtil() {
    }

    public static void start() {
        start = SystemClock.elapsedRealtime();
    }

    public static long getDuration() {
        return SystemClock.elapsedRealtime() - start;
    }
}
