// Stand-in for the Yoda verification SDK's error log (outside code, not served): its upload service
// can't be had, so each entry goes to the Android log.
package com.meituan.android.yoda.model.log;

import android.util.Log;

public final class ErrorLogger {
    private static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    public static ErrorLogger getInstance() {
        return INSTANCE;
    }

    public void log(String message, Object page, String detail) {
        Log.w("YodaError", message + " " + (page == null ? "-" : page.getClass().getSimpleName()) + " " + detail);
    }
}
