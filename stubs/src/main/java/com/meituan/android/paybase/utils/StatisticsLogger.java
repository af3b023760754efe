// Stand-in for the pay SDK's statistics logger (the analytics service can't be had): logs each event.
package com.meituan.android.paybase.utils;

import android.util.Log;

public class StatisticsLogger {
    private static final String TAG = "PayStatistics";

    public static void logEvent(String page, String event, String scene, String process) {
        Log.i(TAG, page + " " + event + " scene=" + scene + " process=" + process);
    }

    public static void logSimpleEvent(String page, String event) {
        Log.i(TAG, page + " " + event);
    }
}
