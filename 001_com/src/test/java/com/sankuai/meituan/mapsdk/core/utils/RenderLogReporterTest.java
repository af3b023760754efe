/*
 * Checks how RenderLogReporter handles renderer alarms. Tile alarms carrying a key are counted per
 * key and per code, and reportTileCounts hands them to the ReportManager listener as
 * MTMapTileCount metrics. Failure alarms are reported directly as metrics tagged with their code.
 * Reports come through the MapReport executor, so the test waits on an empty task there before
 * reading what the listener collected.
 */
package com.sankuai.meituan.mapsdk.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.meituan.mtmap.rendersdk.LogRecord;
import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;
import com.sankuai.meituan.mapsdk.mapcore.report.MapReport;
import com.sankuai.meituan.mapsdk.mapcore.report.ReportData;
import com.sankuai.meituan.mapsdk.mapcore.report.ReportManager;
import com.sankuai.meituan.mapsdk.maps.model.Platform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The renderer's alarms: tile loads counted per map key and reported as counts, failures as metrics. */
@RunWith(RobolectricTestRunner.class)
public class RenderLogReporterTest {
    /**
     * Severity and event are passed as enum ordinals to fit onAlarmRecord's int parameters.
     */
    private static final int ERROR = LogRecord.EventSeverity.Error.ordinal();
    private static final int INFO = LogRecord.EventSeverity.Info.ordinal();
    private static final int TILE = LogRecord.Event.Tile.ordinal();

    @After
    public void tearDown() {
        // The listener sits on the ReportManager singleton, so it is cleared to stop later tests
        // adding to this list.
        ReportManager.getInstance().setListener(null);
    }

    /**
     * Returns the named value from the first report whose status tag matches, or -1 when none
     * does. No expected value equals -1.
     */
    private static float metric(List<ReportData> reports, String status, String name) {
        for (ReportData report : reports) {
            if (report.raptor != null && status.equals(report.raptor.tags.get("status"))
                    && report.raptor.values.containsKey(name)) {
                return report.raptor.values.get(name);
            }
        }
        return -1;
    }

    @Test
    public void tileAlarmsAreCountedPerKeyAndFailuresReported() throws Exception {
        MapCoreContext.setContext(RuntimeEnvironment.getApplication());
        // A thread-safe list, because the listener may add to it from the executor thread.
        List<ReportData> reports = new CopyOnWriteArrayList<>();
        ReportManager.getInstance().setListener(reports::add);
        RenderLogReporter reporter = new RenderLogReporter();
        // Records carrying this text are counted under key abc.
        String url = "tile z=3 userURLParameters]:key=abc&x=1";

        reporter.onAlarmRecord(INFO, TILE, 1400002, "TileFinishLoad", url);
        reporter.onAlarmRecord(INFO, TILE, 1400002, "TileFinishLoad", url);
        reporter.onAlarmRecord(ERROR, TILE, 1400004, "EnumToStringUnknown", url);
        // another code of a tile, or a record without the marker, counts for no key "abc"
        reporter.onAlarmRecord(INFO, TILE, 1400003, "TileFinishLoad", url);
        reporter.onAlarmRecord(INFO, TILE, 1400002, "TileFinishLoad", "tile without parameters");
        reporter.onAlarmRecord(ERROR, LogRecord.Event.General.ordinal(), 1700001, "RenderFailure", url);
        // The test waits on an empty task on the report executor before reading the collected
        // reports.
        MapReport.getExecutor().submit(() -> { }).get();
        assertEquals(1f, metric(reports, "1700001", "MTMapRenderFailureStatus"), 0f);

        RenderLogReporter.reportTileCounts(Platform.NATIVE, "abc");
        MapReport.getExecutor().submit(() -> { }).get();
        MapReport.getExecutor().submit(() -> { }).get();
        // For key abc, code 1400002 was counted twice and 1400004 once. The 1400003 record and the
        // record without the marker add nothing here.
        assertEquals(2f, metric(reports, "21400002", "MTMapTileCount"), 0f);
        assertEquals(1f, metric(reports, "21400004", "MTMapTileCount"), 0f);
        // the counts are handed on once
        assertFalse(RenderLogReporter.getAlarmCounts().containsKey("abc"));
        // Exactly one other key's counts remain after abc is handed on.
        assertEquals(1, RenderLogReporter.getAlarmCounts().size());
    }
}
