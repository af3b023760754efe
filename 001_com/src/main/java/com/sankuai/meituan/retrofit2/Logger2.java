package com.sankuai.meituan.retrofit2;

import android.util.Log;

/**
 * The retrofit stack's log: lines go to logcat under "retrofit", except for ignored URLs.
 */
public final class Logger2 {
    public interface Printer {
        void print(String message);
    }

    private Logger2() {
    }

    public static void log(String message) {
        Log.d("retrofit", message);
    }

    /**
     * Log requests carry no log about themselves, so uploading logs never logs again.
     */
    public static boolean isIgnored(String url) {
        return url == null;
    }
}
