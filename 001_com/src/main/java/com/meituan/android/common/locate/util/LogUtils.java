package com.meituan.android.common.locate.util;

import android.util.Log;

/**
 * Debug log of the locate SDK: messages and caught throwables go to logcat under one tag.
 */
public class LogUtils {
    private static final String TAG = "locate";

    public static void d(String msg) {
        if (msg != null) {
            Log.d(TAG, msg);
        }
    }

    public static void log(Throwable throwable) {
        if (throwable != null) {
            Log.w(TAG, throwable);
        }
    }

    public static void log(Class<?> source, Throwable throwable) {
        if (throwable != null) {
            Log.w(TAG, source == null ? "" : source.getSimpleName(), throwable);
        }
    }

    private static volatile boolean logEnabled;

    /** Turns the SDK's verbose location log on or off (the app turns it on in its debug builds). */
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
