package com.rentenia.android.launch.statistics;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meituan.metrics.Metrics;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchMetricsTest {

    @Test
    public void launchStepsReachMetricsUntilStopped() throws Exception {
        LaunchMetrics.markAppCreateStart();
        LaunchMetrics.markMainResume();
        JSONObject steps = Metrics.j().A(null, null).getJSONObject("steps");
        assertTrue(steps.has("app_create_start"));
        assertTrue(steps.has("main_resume"));

        // a non-main, non-splash screen stops the launch report
        LaunchMetrics.stopMetrics();
        assertTrue(LaunchMetrics.metricsStopped);
        LaunchMetrics.markT1End();
        assertNull(Metrics.j().A(null, null));
    }
}
