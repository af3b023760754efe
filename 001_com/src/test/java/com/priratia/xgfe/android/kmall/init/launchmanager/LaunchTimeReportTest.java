/*
 * The test resets LaunchScheduler's static flags, adds a stage-2 task that records its name, and
 * registers the launch-time listener. It then passes a T2End report through the metrics
 * dispatcher's before and after notifications. Idling the main looper in two steps shows that the
 * batch starts one second after the report.
 */
package com.priratia.xgfe.android.kmall.init.launchmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.android.aurora.b;
import com.meituan.android.aurora.h;
import com.meituan.msi.api.extension.kl.report.KlReportMetricsParam;
import com.rentenia.android.extendapi.klmetrics.ReportMetricsDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home page's launch reports, as the metrics API hands them on, drive the launch batch (stage 2). */
@RunWith(RobolectricTestRunner.class)
public class LaunchTimeReportTest {

    @Test
    public void theHomePagesT2EndReportStartsTheLaunchBatchOneSecondLater() {
        // These static flags keep their values from other tests and must be reset for the batch to
        // start again.
        LaunchScheduler.started = false;
        LaunchScheduler.scheduled = false;
        List<String> ran = new ArrayList<>();
        b.e().add(RuntimeEnvironment.getApplication(), 2, new h("batch.task") {
            @Override
            public void b(Application application) {
                ran.add(getName());
            }
        });
        // The listener must be registered before the reports are dispatched, or the dispatcher has
        // no one to hand them to.
        LaunchTimeReport.registerMetricsListener();
        KlReportMetricsParam report = new KlReportMetricsParam();
        report.event = "T2End";

        ReportMetricsDispatcher.getInstance().notifyBeforeReport(report);
        ReportMetricsDispatcher.getInstance().notifyAfterReport(report);

        // At 900 ms the batch has not run; 100 ms more, 1000 ms in all, runs it once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("[batch.task]", ran.toString());
    }
}
