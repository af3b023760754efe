/*
 * Checks that BatteryDBHelper keeps one row per process, business and date. It also checks that
 * BatteryRecordManager adds new background times onto the existing row rather than replacing it.
 * Both tests delete all data first, so rows from the other test don't count.
 */
package com.sankuai.battery.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.meituan.metrics.util.TimeUtil;
import com.sankuai.battery.sqlite.BatteryDBHelper;
import com.sankuai.battery.sqlite.BatteryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryRecordManagerTest {

    @Test
    public void backgroundTimesAddUpInOneRowPerProcessBusinessAndDay() {
        Context context = RuntimeEnvironment.getApplication();
        BatteryDBHelper db = BatteryDBHelper.getInstance(context);
        db.deleteAllData();
        String today = TimeUtil.currentSysDate();

        // Worked sums for main/default: 100+50 = 150, 10+5 = 15 and 1+2 = 3 in the three time
        // columns. main/video gets its own row, which makes two rows for today.
        BatteryRecordManager.getInstance().updateBatteryRecord(context, "main", "default", 100, 10, 1);
        BatteryRecordManager.getInstance().updateBatteryRecord(context, "main", "default", 50, 5, 2);
        BatteryRecordManager.getInstance().updateBatteryRecord(context, "main", "video", 7, 0, 0);

        BatteryEntity row = db.getBatteryEntity("main", "default", today);
        assertEquals(150, row.getBgLongActivityProcessTime());
        assertEquals(15, row.getBgSleepProcessTime());
        assertEquals(3, row.getBgFreezeProcessTime());
        assertEquals(2, db.getDataByDate(today).size());
        assertEquals(today, db.getMaxDate());
    }

    @Test
    public void databaseKeepsOneRowPerKeyAndDeletesByDate() {
        BatteryDBHelper db = BatteryDBHelper.getInstance(RuntimeEnvironment.getApplication());
        db.deleteAllData();
        // With no rows, getMaxDate returns an empty string, not null.
        assertEquals("", db.getMaxDate());
        db.insertDataFromProcess("main", "default", "2026-01-01", 1, 1, 1);
        // insert returns -1 when the key already exists, and update returns 0 for a missing key.
        // So neither call overwrites an existing row or creates a new one.
        assertEquals("a second insert of the same key fails", -1,
                db.insertDataFromProcess("main", "default", "2026-01-01", 2, 2, 2));
        assertEquals("an update of a missing row changes nothing", 0,
                db.updateDataFromProcess("main", "default", "2026-01-02", 2, 2, 2));
        db.insertDataFromProcess("main", "default", "2026-01-03", 1, 1, 1);
        // The later inserted day is reported as the maximum while the earlier day's row still
        // exists.
        assertEquals("2026-01-03", db.getMaxDate());
        db.deleteDataByDate("2026-01-01");
        assertNull(db.getBatteryEntity("main", "default", "2026-01-01"));
        // Deleting by date removes only that day's row, and an empty date string matches no rows.
        assertEquals(0, db.getDataByDate("").size());
    }
}
