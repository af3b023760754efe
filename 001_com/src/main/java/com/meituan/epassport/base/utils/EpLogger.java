/*
 * Writes error-level entries to the Android log: either a plain message, or a throwable together
 * with its stack trace.
 */
package com.meituan.epassport.base.utils;

import android.util.Log;

/**
 * The sign-in SDK's log.
 */
public final class EpLogger {
    private EpLogger() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logThrowable(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
