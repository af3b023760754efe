/*
 * Schedules one wake-up broadcast to LocationInfoReceiver, timed from the config shared
 * preferences. updateAlarm first cancels the PendingIntent kept from the previous call. Then, only
 * when "enable_report" is true, it builds a new one and sets a one-shot alarm "interval"
 * milliseconds after the current elapsed realtime. The static pendingIntent is shared between
 * calls, so each call replaces the earlier schedule.
 */
package com.meituan.android.common.locate.reporter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.meituan.android.common.locate.util.LogUtils;

/**
 * 后台发送策略
 */
public class BackgroudAlarmManager {
    /**
     * Holds the last scheduled broadcast so the next updateAlarm call can cancel it before
     * rescheduling.
     */
    private static PendingIntent pendingIntent = null;
    /**
     * Request code for getBroadcast; with FLAG_UPDATE_CURRENT the same code and intent give back
     * one PendingIntent and update its extras.
     */
    private static final int ALARMPENDINGID = 110;

    /**
     * Milliseconds since boot, including sleep, on the same clock as the ELAPSED_REALTIME_WAKEUP
     * alarm set below.
     */
    static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static void updateAlarm(Context context) {
        if (context == null) {
            LogUtils.d("BackgroudAlarmManager updateAlarm context null");
            return;
        }
        SharedPreferences sharedPreferences = ConfigCenter.getConfigSharePreference(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The cancel runs before the preference checks, so turning reporting off also drops the
        // pending alarm.
        if (pendingIntent != null) {
            try {
                alarmManager.cancel(pendingIntent);
            } catch (Throwable t) {
                LogUtils.log(BackgroudAlarmManager.class, t);
            }
        }
        if (sharedPreferences == null) {
            LogUtils.d("BackgroudAlarmManager updateAlarm sharedPreferences null");
            return;
        }
        // A missing key counts as disabled because the default is false.
        if (!sharedPreferences.getBoolean("enable_report", false)) {
            LogUtils.d("BackgroudAlarmManager updateAlarm sharedPreferences " +
                    "sharedPreferences.getBoolean(ConfigCenter.ENABLE_REPORT, false) " +
                    sharedPreferences.getBoolean("enable_report", false));
            return;
        }
        long elapsedRealtime = getElapsedRealtime();
        Intent intent = new Intent(context.getApplicationContext(), LocationInfoReceiver.class);
        intent.setAction("com.meituan.location.receiver.action.doWork");
        try {
            pendingIntent = PendingIntent.getBroadcast(context, ALARMPENDINGID, intent, PendingIntent
                    .FLAG_UPDATE_CURRENT);
            // Example: an interval of 60000 and elapsed 1000000 give next_start 1060000. A missing
            // interval defaults to 0, so the alarm is due at once.
            long next_start = sharedPreferences.getLong("interval", 0L) + elapsedRealtime;
            LogUtils.d("BackgroudAlarmManager current_time " + +elapsedRealtime + " next_start " + next_start);
            // set() fires once only; another alarm needs another updateAlarm call.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, next_start, pendingIntent);
        } catch (Exception e) {
            LogUtils.d("BackgroudAlarmManager exception: " + e.getMessage());
        }
    }
}
