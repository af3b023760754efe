// Stand-in for the monitoring SDK's logger (outside code, not served): d/i/w/e join their pieces
// into one line; df/ef/ift format them; all write to android.util.Log under the given tag.
package com.meituan.android.common.metricx.utils;

import android.util.Log;

public final class XLog {

    private XLog() {
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
        }
        return sb.toString();
    }

    private static String format(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format + ' ' + join(args);
        }
    }

    public static void d(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void i(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void w(String tag, Object... parts) {
        Log.w(tag, join(parts));
    }

    public static void e(String tag, Object... parts) {
        Log.e(tag, join(parts));
    }

    public static void df(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void ef(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    public static void ift(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }
}
