package com.sankuai.meituan.location.collector.utils;

import android.util.Log;

/**
 * The collector's log: messages and caught errors under one tag.
 */
public final class Logger2 {
    private static final String TAG = "LocationCollector";

    private Logger2() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
