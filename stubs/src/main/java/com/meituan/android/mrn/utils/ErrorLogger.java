// Stand-in for the MRN SDK's error logger (not in the first commit): writes to the Android log.
package com.meituan.android.mrn.utils;

import android.util.Log;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void error(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }
}
