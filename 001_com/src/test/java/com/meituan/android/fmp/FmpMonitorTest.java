/*
 * Drives FmpMonitor through one page per test and checks two outputs: the listener callbacks
 * gathered into ready, and the metric lines written under the MetricMonitor log tag, read back
 * through Robolectric's ShadowLog. Each test calls startPage first, which runs init, adds the
 * recording listener, calls reset and opens the page for the given activity, in that order.
 * tearDown then drops the static state the monitor keeps between tests.
 */
package com.meituan.android.fmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FmpMonitorTest {

    /**
     * Each entry is "page|fmpTime|code" as startPage's listener formats it, so one exact string
     * compare checks all three values of a callback.
     */
    private final List<String> ready = new ArrayList<>();

    @After
    public void tearDown() {
        // FmpMonitor keeps its instance and listener list in static fields that outlive a test;
        // nulling and clearing them keeps one test's listener from collecting the next test's
        // reports.
        FmpMonitor.instance = null;
        FmpMonitor.listeners.clear();
    }

    private FmpMonitor startPage(Activity activity) {
        FmpMonitor monitor = FmpMonitor.getInstance();
        monitor.init(new FmpProvider() {
            public boolean isEnabled() {
                return false;
            }

            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            public int getCatId() {
                return 7;
            }

            public String getLocatedCityName() {
                return "city";
            }

            public String getEnvironment() {
                return "kmall";
            }

            public String getUnionId() {
                return "uid";
            }
        });
        // The listener keeps only page, time and code; start and tags are dropped, so no test here
        // checks them.
        FmpMonitor.listeners.add((page, fmpTime, start, code, tags) -> ready.add(page + "|" + fmpTime + "|" + code));
        monitor.reset();
        monitor.initPage(activity);
        return monitor;
    }

    /**
     * Walks every MetricMonitor log item in order and keeps the last one, so it returns the newest
     * metric line, or null when none was logged.
     */
    private String lastMetric() {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MetricMonitor")) {
            last = item.msg;
        }
        return last;
    }

    @Test
    public void aFastPageIsReportedOnceWithItsFmpAndRate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FmpMonitor monitor = startPage(activity);
        monitor.recordFmpTime(activity, "normal", 850f, 100L);
        monitor.finishReport();
        // The second finishReport must add no second callback: ready still holds exactly one entry
        // afterwards.
        monitor.finishReport();

        assertEquals(1, ready.size());
        assertEquals(Activity.class.getName() + "|850.0|0", ready.get(0));
        String metrics = null;
        // The FMP value and rate are searched for in any log line that names FMP_Android, while
        // the exception flag is checked on the newest line only.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MetricMonitor")) {
            if (item.msg.contains("FMP_Android")) {
                metrics = item.msg;
            }
        }
        assertTrue(metrics, metrics.contains("FMP_Android=[850.0]") && metrics.contains("FMP_Rate_Android=[1.0]"));
        assertTrue(lastMetric(), lastMetric().contains("FMPExcpetion=[0.0]"));
    }

    @Test
    public void aPageOverEightSecondsIsOnlyCountedAsAnException() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FmpMonitor monitor = startPage(activity);
        monitor.setStatusCode(0);
        // 9000 ms is past the eight seconds of the test's name, so no listener callback follows
        // and the newest metric line carries the exception flag 1.0.
        monitor.recordFmpTime(activity, "timeout", 9000f, 100L);
        monitor.setStatusCode(500);
        monitor.finishReport();

        assertTrue(ready.isEmpty());
        assertTrue(lastMetric(), lastMetric().contains("FMPExcpetion=[1.0]") && lastMetric().contains("FSStatusCode=302"));
    }
}
