package com.dianping.base.push.pushservice;

import android.util.Log;

/**
 * The push module's log, in logcat under the caller's tag.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
