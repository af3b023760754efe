/*
 * Runs the battery-monitor start-up under Robolectric and checks what it leaves in BatteryPrefs:
 * cold-start timestamps, the resumed page name, thermal-load CPU samples, reported startup records
 * and battery-level baselines. Two tests go through the start helper, which configures metrics and
 * then calls BatteryMonitorInit.init. Work that finishes off the test thread is awaited by polling
 * with sleeps up to a deadline. Prefs keys are read with sentinel defaults so that a missing value
 * can be told apart from a written one.
 */
package com.sankuai.battery.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.meituan.android.talmetia.Registry;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.h;
import com.meituan.metrics.config.MetricsBatteryConfig;
import com.meituan.metrics.config.MetricsConfigManager;
import com.meituan.metrics.config.a;
import com.sankuai.battery.processstartup.StartupInfo;
import com.sankuai.battery.processstartup.StartupRecorder;
import com.sankuai.battery.thermal.PageRecord;
import com.sankuai.battery.thermal.ThermalLoadMonitor;
import com.sankuai.battery.utils.BatteryPrefs;
import com.sankuai.battery.utils.BatteryUtils;
import com.sankuai.common.utils.ProcessUtils;
import com.talmetia.android.wrapper.batterymonitor.BatteryMonitorInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {

    /**
     * Starts metrics and the battery monitor as a debug build does, with the thermal-load switch
     * served on; later calls change nothing.
     */
    private static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        // The thermal-load settings go onto the config manager before Metrics and the monitor
        // start, so init sees the switch as on.
        MetricsBatteryConfig.ThermalLoadConfig thermalLoad = new MetricsBatteryConfig.ThermalLoadConfig();
        thermalLoad.enable = true;
        thermalLoad.rate = 1;
        MetricsConfigManager.getInstance().getBatteryConfig().thermalLoadConfig = thermalLoad;
        // Every method of this anonymous implementation returns false, null or an empty string.
        Metrics.getInstance().m(app, new a() {
            public boolean r() { return false; }
            public boolean s() { return false; }
            public boolean t() { return false; }
            public boolean v() { return false; }
            public h.b j() { return null; }
            public String c() { return ""; }
        });
        // The debug entry is set before init, so init takes the debug-build path the javadoc
        // describes.
        Registry.instance.getEntry("build").put("debug", true);
        BatteryMonitorInit.init(app, null);
        return app;
    }

    @Test
    public void debugBuildInitStartsTheMonitorsThatFollowResumedPages() {
        Application app = start();

        String process = ProcessUtils.getCurrentProcessName();
        // The second read defaults to 0. The expected -1 must therefore have been written by init,
        // marking that there was no earlier cold start.
        assertTrue(BatteryPrefs.getLong(app, "current_cold_start_time_" + process, -1L) > 0);
        assertEquals("first start has no earlier cold start", -1L,
                BatteryPrefs.getLong(app, "last_cold_start_time_" + process, 0L));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Idling every looper for a second lets page-tracking work posted during the activity's
        // start-up run before the check.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(activity.getClass().getName(), BatteryPrefs.getString(app, "current_activity_name", ""));
    }

    @Test
    public void switchedOnThermalLoadMonitorSamplesThePageOnSchedule() throws Exception {
        start();
        int samples = 0;
        // Sampling happens on a schedule, off the test thread. The test polls the snapshot every
        // 100 ms for up to 6 s, summing cpuSampleCount over all pages, and stops at the first
        // non-zero total.
        long end = System.currentTimeMillis() + 6000;
        while (samples == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            for (PageRecord page : ThermalLoadMonitor.getInstance().buildSnapshot().pages) {
                samples += page.cpuSampleCount;
            }
        }
        assertTrue("a scheduled check samples the page in front", samples > 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void monitorRefusesToStartWithoutItsSettings() {
        // Called directly with null settings, which must throw IllegalArgumentException.
        BatteryMonitor.getInstance().init(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void switchedOnStartupRecorderReportsAndRemovesEarlierDays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The switch is stored on before reportStartup runs. A start item at today minus 3600000
        // ms, one hour before today's start, falls on the previous day.
        BatteryPrefs.putBoolean(app, "mobile.process.startup.enable", true);
        long today = BatteryUtils.getTodayStartMillis();
        BatteryPrefs.addStartItem(app, new StartupInfo.StartItem(today - 3600000L));
        String process = ProcessUtils.getCurrentProcessName();

        StartupRecorder.reportStartup(app);
        long end = System.currentTimeMillis() + 5000;
        // Reporting finishes off the test thread, so this process's list is polled every 50 ms for
        // up to 5 s until it empties.
        while (!BatteryPrefs.getStartupInfoList(app, process).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue("yesterday's record is reported and removed", BatteryPrefs.getStartupInfoList(app, process).isEmpty());
        // The report time stored is the start of today, not the current time.
        assertEquals(today, BatteryPrefs.getLong(app, "process_startup_report_time", -1L));
    }

    /**
     * Builds a battery-changed intent whose only extras are level and plugged (1 when plugged, 0
     * otherwise).
     */
    private static Intent battery(int level, boolean plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("plugged", plugged ? 1 : 0);
    }

    @Test
    public void levelDropsMoveTheBaselineAndChargingClearsIt() {
        Application app = RuntimeEnvironment.getApplication();
        BatteryLevelReceiver receiver = BatteryLevelReceiver.getInstance();
        receiver.register(app);
        // Setting -1 removes any baseline left by an earlier test, so the first reading below
        // becomes the baseline.
        BatteryPrefs.putLong(app, "last_battery_level", -1);

        // Trace: 80 sets the baseline. 85 is a rise and replaces it. 83 is a drop of 2, so it is
        // recorded in level_report_record_value and becomes the new baseline. A plugged 83 marks
        // charging and resets the baseline to -1.
        receiver.onReceive(app, battery(80, false));
        assertEquals("first reading is the baseline", 80, BatteryPrefs.getLong(app, "last_battery_level", -1));
        receiver.onReceive(app, battery(85, false));
        assertEquals("a rise restarts the baseline", 85, BatteryPrefs.getLong(app, "last_battery_level", -1));
        receiver.onReceive(app, battery(83, false));
        assertEquals("a drop is reported and becomes the baseline", 83, BatteryPrefs.getLong(app, "last_battery_level", -1));
        assertEquals(83, BatteryPrefs.getLong(app, "level_report_record_value", -1));
        receiver.onReceive(app, battery(83, true));
        assertTrue(receiver.isCharging());
        assertEquals("charging clears the baseline", -1, BatteryPrefs.getLong(app, "last_battery_level", 0));
    }
}
