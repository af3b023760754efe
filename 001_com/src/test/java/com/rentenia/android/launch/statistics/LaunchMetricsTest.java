package com.rentenia.android.launch.statistics;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meituan.metrics.Metrics;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchMetricsTest {

    @Test
    public void launchStepsReachMetricsUntilStopped() throws Exception {
        LaunchMetrics.markAppCreateStart();
        LaunchMetrics.markMainResume();
        JSONObject steps = Metrics.j().A(null, null).getJSONObject("steps");
        assertTrue(steps.has("app_create_start"));
        assertTrue(steps.has("main_resume"));

        // a screen that is neither main nor splash stops the launch report
        LaunchStatisticsInitAdapter.init(RuntimeEnvironment.getApplication(), "x.MainActivity", null);
        Robolectric.buildActivity(Activity.class).create();
        assertTrue(LaunchMetrics.metricsStopped);
        LaunchMetrics.markT1End();
        assertNull(Metrics.j().A(null, null));
    }
}
