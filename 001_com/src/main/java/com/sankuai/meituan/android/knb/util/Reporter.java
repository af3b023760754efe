package com.sankuai.meituan.android.knb.util;

import android.util.Log;

import java.util.Map;

/**
 * The container's metrics: a value with its tags, and a timing. The monitoring server is not
 * had here, so they go to the log.
 */
public final class Reporter {

    private static final String TAG = "knb_report";

    public static void report(String key, Map<String, Object> tags, Long value) {
        Log.i(TAG, key + " " + tags + " " + value);
    }

    public static void reportTiming(String key, long mills) {
        Log.i(TAG, key + " " + mills + "ms");
    }
}
