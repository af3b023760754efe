package com.meituan.ssologin.utils.ssocat;

import android.os.SystemClock;
import android.util.Log;

/**
 * Reports how an SSO request ended (its code) and how long it took.
 */
public class SsoCatLogger {
    public static void log(String command, int code, long startTime) {
        Log.i("ssologin/cat", command + " code=" + code + " ms=" + (SystemClock.uptimeMillis() - startTime));
    }
}
