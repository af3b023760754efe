/*
 * Checks that BackgroudAlarmManager.updateAlarm reads the enable_report flag and interval from the
 * ConfigCenter preferences and either schedules or cancels an alarm on the system AlarmManager.
 * Robolectric's shadow exposes the scheduled alarms, so the trigger time and the target receiver
 * can be asserted.
 */
package com.meituan.android.common.locate.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class BackgroudAlarmManagerTest {

    /** With reports on, the background report wakes its receiver after the configured interval; turned off, the alarm is cancelled. */
    @Test
    public void reportAlarmFollowsTheConfig() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // commit writes synchronously, so updateAlarm reads these values on its next call.
        ConfigCenter.getConfigSharePreference(context).edit().putBoolean("enable_report", true).putLong("interval", 60000L).commit();

        BackgroudAlarmManager.updateAlarm(context);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Exact equality holds only while the Robolectric clock stays where it was at updateAlarm:
        // the trigger is that elapsedRealtime plus the 60000 ms interval.
        assertEquals(SystemClock.elapsedRealtime() + 60000L, alarm.triggerAtTime);
        assertEquals(LocationInfoReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        ConfigCenter.getConfigSharePreference(context).edit().putBoolean("enable_report", false).commit();
        BackgroudAlarmManager.updateAlarm(context);
        // Turning reports off must remove the earlier alarm, not merely skip scheduling a new one.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
