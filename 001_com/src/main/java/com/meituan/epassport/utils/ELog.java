package com.meituan.epassport.utils;

import android.util.Log;

/**
 * The sign-in SDK's log. LOG_DEBUG (off) also turns on the request body log.
 */
public class ELog {
    public static boolean LOG_DEBUG = false;

    public static void d(String tag, String message) {
        if (LOG_DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
