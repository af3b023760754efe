// Stand-in for the MSC SDK's logger (not in the first commit): writes its parts to the Android log.
package com.meituan.msc.modules.reporter;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

public final class MSCLog {
    private MSCLog() {
    }

    public static void log(String tag, Object... parts) {
        Log.d(tag, TextUtils.join(" ", Arrays.asList(parts)));
    }

    public static void debug(String tag, Object... parts) {
        log(tag, parts);
    }

    public static void info(String tag, Object... parts) {
        Log.i(tag, TextUtils.join(" ", Arrays.asList(parts)));
    }

    public static void i(String tag, Object... parts) {
        info(tag, parts);
    }

    public static void w(String tag, Object... parts) {
        warn(tag, parts);
    }

    public static void warn(String tag, Object... parts) {
        Log.w(tag, TextUtils.join(" ", Arrays.asList(parts)));
    }

    public static void e(String tag, Object... parts) {
        error(tag, parts);
    }

    public static void error(String tag, Object... parts) {
        Log.e(tag, TextUtils.join(" ", Arrays.asList(parts)));
    }

    public static void error(Throwable error) {
        Log.e("MSCLog", String.valueOf(error), error);
    }

    /** Whether debug lines are written: as the Android log lets them. */
    public static boolean isDebugEnabled() {
        return Log.isLoggable("MSC", Log.DEBUG);
    }
}
