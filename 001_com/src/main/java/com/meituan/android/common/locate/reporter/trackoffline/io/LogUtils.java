/*
 * Forwards debug messages and throwables to the locate module's shared LogUtils.
 */
package com.meituan.android.common.locate.reporter.trackoffline.io;

public class LogUtils {
    public static void d(String msg) {
        com.meituan.android.common.locate.util.LogUtils.d(msg);
    }

    public static void log(Throwable throwable) {
        com.meituan.android.common.locate.util.LogUtils.log(throwable);
    }
}
