// Stand-in for the metrics SDK's time helper (outside code, not served): process-start and elapsed
// clocks, and the "yyyy-MM-dd" dates and time stamps the monitors log and store.
package com.meituan.metrics.util;

import android.os.Process;
import android.os.SystemClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class TimeUtil {

    private TimeUtil() {
    }

    public static long elapsedTimeMillis() {
        return SystemClock.elapsedRealtime();
    }

    /** The elapsed-realtime clock when this process started. */
    public static long processStartElapsedTimeMillis() {
        return Process.getStartElapsedRealtime();
    }

    public static String formatTimeStamp(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }

    /** Today's date, "yyyy-MM-dd". */
    public static String currentSysDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Every date from start to end, both included; empty when either cannot be read or end is earlier. */
    public static List<String> getDatesBetween(String start, String end) {
        List<String> dates = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Calendar day = Calendar.getInstance();
            day.setTime(format.parse(start));
            Date last = format.parse(end);
            while (!day.getTime().after(last)) {
                dates.add(format.format(day.getTime()));
                day.add(Calendar.DATE, 1);
            }
        } catch (ParseException | NullPointerException e) {
            dates.clear();
        }
        return dates;
    }
}
