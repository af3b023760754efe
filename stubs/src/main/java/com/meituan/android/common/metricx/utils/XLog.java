// Stand-in for the monitoring SDK's XLog (com.meituan.android.common.metricx.utils, outside code).
package com.meituan.android.common.metricx.utils;

import android.util.Log;

import java.util.Locale;

/**
 * Logcat logging: the plain forms join their parts with spaces (a throwable part also gives its
 * trace), the f forms format their text.
 */
public class XLog {
    private static String join(Object... parts) {
        StringBuilder text = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
            }
        }
        return text.toString();
    }

    private static String format(String format, Object... args) {
        try {
            return String.format(Locale.US, format, args);
        } catch (Exception e) {
            return format + " " + join(args);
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

    /** Formatted, at info level. */
    public static void ift(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }
}
