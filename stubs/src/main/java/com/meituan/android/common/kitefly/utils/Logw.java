// Stand-in for the logging SDK's debug log Logw (com.meituan.android.common.kitefly.utils, outside code).
package com.meituan.android.common.kitefly.utils;

import android.util.Log;

public class Logw {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable throwable) {
        Log.d(tag, String.valueOf(msg), throwable);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }
}
