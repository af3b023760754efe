/*
 * Thin wrappers over android.util.Log, all under one tag; the methods differ only in log level,
 * and several share the same level.
 */
package com.sankuai.meituan.mapsdk.mapcore.utils;

import android.util.Log;

import java.util.Map;

/**
 * The map SDK's log: every level goes to the platform log under one tag, events with their values.
 */
public class MapLogger {
    private static final String TAG = "MTMapSDK";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    /**
     * String.valueOf accepts any object, and a null one logs as "null".
     */
    public static void warn(Object message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /**
     * The values are printed through the map's toString, for example "load {value=12}".
     */
    public static void reportEvent(String event, Map<String, Object> values) {
        Log.i(TAG, event + " " + values);
    }

    public static void logFailure(String message) {
        Log.e(TAG, message);
    }

    public static void logException(String message) {
        Log.e(TAG, message);
    }

    public static void logStackTrace(String stackTrace) {
        Log.e(TAG, stackTrace);
    }
}
