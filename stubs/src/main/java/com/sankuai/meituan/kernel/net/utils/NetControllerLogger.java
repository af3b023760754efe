// Stand-in for the kernel net SDK's net-controller logger (outside code, not served): writes each
// message to the Android log under the tag "NetController".
package com.sankuai.meituan.kernel.net.utils;

import android.util.Log;

public final class NetControllerLogger {
    private static final String TAG = "NetController";

    private NetControllerLogger() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void logMessage(String message) {
        Log.i(TAG, message);
    }

    /** A control event: entering or leaving a control period. */
    public static void logControlEvent(String message) {
        Log.i(TAG, "event " + message);
    }
}
