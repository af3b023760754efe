package com.priratia.xgfe.android.kmall.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time of a tap as it is kept in the preferences ("yyyy-MM-dd HH:mm:ss"), and whether a kept
 * time is of today.
 */
public final class ClickTimeUtils {

    private static final String DAY = "yyyy-MM-dd";

    private ClickTimeUtils() {
    }

    public static String now() {
        return new SimpleDateFormat(DAY + " HH:mm:ss", Locale.US).format(new Date());
    }

    /** False for no time. */
    public static boolean isToday(String time) {
        return time != null && time.startsWith(new SimpleDateFormat(DAY, Locale.US).format(new Date()));
    }
}
