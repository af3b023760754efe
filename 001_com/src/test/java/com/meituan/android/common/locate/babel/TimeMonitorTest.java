/*
 * Checks that a TimeMonitor bound to a main-looper Handler reports its collected steps once and
 * gives its push listener state 2, while a monitor with no Handler never calls its listener. The
 * first test runs a whole sequence: begin and end of a timed step, repeated ends and records,
 * linking a related monitor, then two pushes.
 */
package com.meituan.android.common.locate.babel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeMonitorTest {

    @Test
    public void timedStepsAreReportedOnceAndTheListenerIsTold() {
        Application app = RuntimeEnvironment.getApplication();
        BabelService.init(app);
        TimeMonitor monitor = new TimeMonitor(new Handler(Looper.getMainLooper()), CategoryConstant.FirstLocate.TABLENAME);
        CategoryConstant.FieldType gps = new CategoryConstant.FieldType("gps_locate");
        monitor.begin(gps);
        monitor.end(gps, false);
        // The same step is ended twice, first with false and then true, and "city" is recorded
        // twice. The test only checks that one report is pushed, not which values win.
        monitor.end(gps, true);
        monitor.record("city", "shanghai");
        monitor.record("city", "beijing");
        TimeMonitor related = new TimeMonitor(null, "locator_related");
        monitor.relationTo(related);
        monitor.updateRelation(gps);

        final List<Integer> states = new ArrayList<>();
        TimeMonitorContainer.PushListener listener = new TimeMonitorContainer.PushListener() {
            @Override
            public void onStateChanged(int state) {
                states.add(state);
            }
        };
        // The same listener is pushed twice, yet after the looper runs states holds a single 2, so
        // the second push adds no second report.
        monitor.push(listener);
        monitor.push(listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("reported once", Collections.singletonList(2), states);

    }

    @Test
    public void aMonitorWithoutHandlerNeverReports() {
        // The null Handler is what keeps this monitor silent: even after the main looper is idled,
        // its listener is never called.
        TimeMonitor related = new TimeMonitor(null, "t");
        final List<Integer> states = new ArrayList<>();
        related.push(new TimeMonitorContainer.PushListener() {
            @Override
            public void onStateChanged(int state) {
                states.add(state);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(states.isEmpty());
    }
}
