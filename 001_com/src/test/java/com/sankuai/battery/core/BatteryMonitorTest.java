package com.sankuai.battery.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.meituan.android.talmetia.Registry;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.h;
import com.meituan.metrics.config.a;
import com.sankuai.battery.utils.BatteryPrefs;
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

    @Test
    public void debugBuildInitStartsTheMonitorsThatFollowResumedPages() {
        Application app = RuntimeEnvironment.getApplication();
        Metrics.getInstance().m(app, new a() {
            public boolean r() { return false; }
            public boolean s() { return false; }
            public boolean t() { return false; }
            public boolean v() { return false; }
            public h.b j() { return null; }
            public String c() { return ""; }
        });
        Registry.instance.getEntry("build").put("debug", true);

        BatteryMonitorInit.init(app, null);

        String process = ProcessUtils.getCurrentProcessName();
        assertTrue(BatteryPrefs.getLong(app, "current_cold_start_time_" + process, -1L) > 0);
        assertEquals("first start has no earlier cold start", -1L,
                BatteryPrefs.getLong(app, "last_cold_start_time_" + process, 0L));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(activity.getClass().getName(), BatteryPrefs.getString(app, "current_activity_name", ""));
    }
}
