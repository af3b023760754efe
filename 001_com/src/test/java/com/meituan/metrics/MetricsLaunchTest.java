/*
 * Checks the launch report that Metrics builds through its members x, A, e and getLaunchReport.
 * The tests cover a repeated step, tags and custom JSON, a launch ended by e, and malformed custom
 * JSON, and state the expected result of each.
 */
package com.meituan.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MetricsLaunchTest {

    @Test
    public void launchStepsAreReportedWithTagsAndCustom() throws Exception {
        Metrics metrics = new Metrics();
        metrics.x("app_create_start");
        metrics.x("T2End");
        // The T2End value is read after the first call so it can be compared once x("T2End") has
        // been called again.
        long first = metrics.A(null, null).getJSONObject("steps").getLong("T2End");
        metrics.x("T2End");
        Map<String, Object> tags = new HashMap<>();
        tags.put("launch_type", "cold");
        JSONObject report = metrics.A(tags, "{\"advert_time\":3}");
        // Two steps in all, app_create_start and T2End; the repeated name does not add a third.
        assertEquals(2, report.getJSONObject("steps").length());
        assertEquals(first, report.getJSONObject("steps").getLong("T2End"));
        assertEquals("cold", report.getJSONObject("tags").getString("launch_type"));
        // The custom argument is JSON text, and the test expects its fields parsed into the custom
        // object.
        assertEquals(3, report.getJSONObject("custom").getInt("advert_time"));
    }

    @Test
    public void stoppedLaunchRecordsAndReportsNothing() {
        Metrics metrics = new Metrics();
        metrics.x("app_create_start");
        // e is called between the start step and T2End; after it, the test expects no report from
        // A and none kept.
        metrics.e();
        metrics.x("T2End");
        assertNull(metrics.A(new HashMap<>(), null));
        assertNull(metrics.getLaunchReport());
    }

    @Test
    public void badCustomJsonGivesNoReport() {
        Metrics metrics = new Metrics();
        metrics.x("T1End");
        // Malformed custom text is expected to give null instead of an exception, with no report
        // kept.
        assertNull(metrics.A(null, "{not json"));
        assertTrue(metrics.getLaunchReport() == null);
    }
}
