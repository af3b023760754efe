/*
 * Date and duration formatting helpers built on SimpleDateFormat and TimeUnit. The Date formatters
 * return "" for a null Date, while formatMillis returns null when its input cannot be parsed or
 * formatted. formatDuration switches between an hours:minutes:seconds layout and a minutes:seconds
 * layout at the one-hour mark. Every call creates its own SimpleDateFormat, so no formatter
 * instance is shared between calls or threads.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class TimeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(5520503871953753482L);
    }

    @Nullable
    public static String formatMillis(String millis, String format) {
        if (PatchProxy.isSupport(new Object[]{millis, format}, null, changeQuickRedirect, 380961)) {
            return (String) PatchProxy.accessDispatch(new Object[]{millis, format}, null, changeQuickRedirect, 380961);
        }
        try {
            // The string must hold epoch milliseconds. A non-numeric value and an invalid pattern
            // both land in the catch, which logs the error and returns null.
            return formatDate(new Date(Long.parseLong(millis)), format);
        } catch (Throwable t) {
            LogUtils2.logError("TimeUtils format mills error, {0}", t);
            return null;
        }
    }

    public static String getDateAfterDays(Date date, int afterDays) {
        if (PatchProxy.isSupport(new Object[]{date, new Integer(afterDays)}, null, changeQuickRedirect, 4762395)) {
            return (String) PatchProxy.accessDispatch(new Object[]{date, new Integer(afterDays)}, null, changeQuickRedirect, 4762395);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls over month and year boundaries and accepts negative days. For
        // example, adding 3 days to the 30th of a 31-day month lands on the 2nd of the next month.
        calendar.add(Calendar.DATE, afterDays);
        // Both the calendar and the output use the default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    public static String formatDate(Date date, String format) {
        if (PatchProxy.isSupport(new Object[]{date, format}, null, changeQuickRedirect, 13434042)) {
            return (String) PatchProxy.accessDispatch(new Object[]{date, format}, null, changeQuickRedirect, 13434042);
        }
        if (date == null) {
            return "";
        }
        // SimpleDateFormat throws IllegalArgumentException for a pattern it rejects; of these
        // methods only formatMillis catches it.
        return (new SimpleDateFormat(format)).format(date);
    }

    public static String formatDateTime(Date date) {
        if (PatchProxy.isSupport(new Object[]{date}, null, changeQuickRedirect, 3385072)) {
            return (String) PatchProxy.accessDispatch(new Object[]{date}, null, changeQuickRedirect, 3385072);
        }
        if (date == null) {
            return "";
        }
        // The last field is milliseconds after a colon, for example "...12:05:09:007".
        return (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")).format(date);
    }


    /**
     * 时间转成时分秒样式
     */
    public static String formatDurationHms(final long millis) {
        if (PatchProxy.isSupport(new Object[]{new Long(millis)}, null, changeQuickRedirect, 3268467)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(millis)}, null, changeQuickRedirect, 3268467);
        }
        // Hours are not wrapped at 24, so 90,061,000 ms (25 h 1 min 1 s) gives "25:01:01". Minutes
        // and seconds are reduced modulo 60.
        return String.format(
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) %
                        TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(millis) %
                        TimeUnit.MINUTES.toSeconds(1));
    }

    /**
     * 时间转成分秒样式
     */
    private static String formatDurationMs(final long millis) {
        if (PatchProxy.isSupport(new Object[]{new Long(millis)}, null, changeQuickRedirect, 5847642)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(millis)}, null, changeQuickRedirect, 5847642);
        }
        // Whole hours are dropped, so the result is exact only below one hour; for example,
        // 125,000 ms gives "02:05".
        return String.format(
                "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis) %
                        TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(millis) %
                        TimeUnit.MINUTES.toSeconds(1));
    }


    /**
     * 一小时及以上转成时分秒样式，否则转成分秒样式
     */
    public static String formatDuration(final long millis) {
        if (PatchProxy.isSupport(new Object[]{new Long(millis)}, null, changeQuickRedirect, 79828)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(millis)}, null, changeQuickRedirect, 79828);
        }
        // 3,600,000 ms is the boundary: 3,599,999 gives "59:59" and 3,600,000 gives "01:00:00".
        if (millis >= 60 * 60 * 1000) {
            return formatDurationHms(millis);
        } else {
            return formatDurationMs(millis);
        }
    }

    /** The current time in the form of {@link #formatDateTime(Date)}. */
    public static String currentTime() {
        // Each call reads the clock once at the moment it is made.
        return formatDateTime(new Date());
    }

}
