// Stand-in for the location SDK's log and exception reporter (outside code, not served): lines go to
// the system log under one tag; the SDK's log upload can't be had here.
package com.sankuai.meituan.location.core.logs;

import android.util.Log;

public final class LocateLog {
    private static final String TAG = "LocateLog";

    private LocateLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(int priority, String msg) {
        Log.println(priority, TAG, String.valueOf(msg));
    }

    /** upload: whether the SDK would also upload the line; here it is only logged. */
    public static void log(int priority, String msg, boolean upload) {
        log(priority, msg);
    }

    public static void reportException(String where, Throwable e) {
        Log.w(TAG, where, e);
    }
}
