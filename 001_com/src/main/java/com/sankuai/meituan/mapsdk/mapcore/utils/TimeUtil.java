/*
 * Formats the current local time as a timestamp string.
 */
package com.sankuai.meituan.mapsdk.mapcore.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {
    private TimeUtil() {
    }

    /** The current local time, e.g. "2024-05-01 12:30:05.123". */
    public static String getFormattedTime() {
        // Locale.US keeps the digits ASCII, and a new formatter each call avoids sharing
        // SimpleDateFormat across threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
