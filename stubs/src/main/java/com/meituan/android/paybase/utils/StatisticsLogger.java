// Stand-in for the pay SDK's statistics logger (the analytics service can't be had): logs each event.
package com.meituan.android.paybase.utils;

import android.util.Log;

import java.util.Map;

/**
 * Joins each call's arguments into one info log line under PayStatistics; exceptions are logged as
 * warnings.
 */
public class StatisticsLogger {
    private static final String TAG = "PayStatistics";

    public static void logEvent(String page, String event, String scene, String process) {
        Log.i(TAG, page + " " + event + " scene=" + scene + " process=" + process);
    }

    public static void logSimpleEvent(String page, String event) {
        Log.i(TAG, page + " " + event);
    }

    public static void logMge(String cid, String act) {
        Log.i(TAG, cid + " " + act);
    }

    public static void logMgeWithLabel(String cid, String act, String label) {
        Log.i(TAG, cid + " " + act + " " + label);
    }

    public static void logBusinessEvent(String bid, String page, String event, Map<String, Object> values) {
        Log.i(TAG, bid + " " + page + " " + event + " " + values);
    }

    public static void logException(Exception e) {
        Log.w(TAG, "exception", e);
    }

    public static void reportException(Exception e) {
        logException(e);
    }
}
