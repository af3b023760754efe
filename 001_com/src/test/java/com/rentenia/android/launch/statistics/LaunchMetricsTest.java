/*
 * Checks that marked launch steps reach the metrics collector until a screen stops the launch
 * report. Setup resets the collector's private stopped flag and step map by reflection, along with
 * LaunchMetrics' own flag, because all three are process-wide.
 */
package com.rentenia.android.launch.statistics;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meituan.metrics.Metrics;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LaunchMetricsTest {

    /**
     * A fresh process's launch state: the app's start (its apm.setUp hook) and earlier tests in this
     * JVM switched launch recording off.
     */
    @Before
    public void startWithLaunchRecordingOn() throws Exception {
        Field stopped = Metrics.class.getDeclaredField("launchStopped");
        stopped.setAccessible(true);
        stopped.setBoolean(Metrics.j(), false);
        // The step map is cleared too, so steps recorded earlier can't satisfy the has() checks
        // below.
        Field steps = Metrics.class.getDeclaredField("launchSteps");
        steps.setAccessible(true);
        ((Map<?, ?>) steps.get(Metrics.j())).clear();
        LaunchMetrics.metricsStopped = false;
    }

    @Test
    public void launchStepsReachMetricsUntilStopped() throws Exception {
        LaunchMetrics.markAppCreateStart();
        LaunchMetrics.markMainResume();
        // Both marked steps appear by name under steps in the report JSON.
        JSONObject steps = Metrics.j().A(null, null).getJSONObject("steps");
        assertTrue(steps.has("app_create_start"));
        assertTrue(steps.has("main_resume"));

        // a screen that is neither main nor splash stops the launch report
        LaunchStatisticsInitAdapter.init(RuntimeEnvironment.getApplication(), "x.MainActivity", null);
        // init registers the watcher with x.MainActivity as the main class; creating a plain
        // Activity is the screen that trips the stop.
        Robolectric.buildActivity(Activity.class).create();
        assertTrue(LaunchMetrics.metricsStopped);
        LaunchMetrics.markT1End();
        // Once stopped, a later mark adds nothing and the report comes back null.
        assertNull(Metrics.j().A(null, null));
    }
}
