/*
 * Tests page load timing through PerformanceManager and CurrentActivityUtil, which watches
 * activity lifecycles, by driving stub activities with Robolectric and reading the records in
 * AbstractStatisticsEntity.Cache. Each test notes the cache size first and then expects exactly
 * one new record or none. The timer record carries the activity class name as pageName and gload
 * and tload metrics. Custom records posted through MTPerformance are kept only with a type and
 * metrics. The After method stops watching and releases LoadingTimeStatisticsManager so state
 * doesn't carry between tests.
 */
package com.meituan.android.common.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.meituan.android.common.performance.statistics.AbstractStatisticsEntity;
import com.meituan.android.common.performance.statistics.LoadingTime.LoadingTimeStatisticsManager;
import com.meituan.android.common.performance.utils.CurrentActivityUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoadTimeAnalyserTest {

    /**
     * Empty activities whose class names serve as the page names in the records.
     */
    public static class PageActivity extends Activity {
    }

    public static class NextPageActivity extends Activity {
    }

    @After
    public void stop() {
        CurrentActivityUtil.getInstance().stopWatchingActivities();
        LoadingTimeStatisticsManager.release();
    }

    @Test
    public void activityLoadingTimeIsMeasuredAndStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PerformanceManager.init(app);
        CurrentActivityUtil.getInstance().init(app);
        CurrentActivityUtil.getInstance().startWatchingActivities();
        // The cache may hold records from earlier tests, so counts are compared against this
        // baseline.
        int before = AbstractStatisticsEntity.Cache.stored().size();

        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class).create();
        // The 15 ms sleep between create and resume sets a lower bound on the measured gui time.
        Thread.sleep(15);
        controller.start().resume();
        // Runs queued main-thread work, so anything posted during resume happens before the page
        // closes.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();

        List<JSONObject> stored = AbstractStatisticsEntity.Cache.stored();
        assertEquals(before + 1, stored.size());
        JSONObject record = stored.get(stored.size() - 1).getJSONObject("loadTime");
        assertEquals("timer", record.getString("type"));
        assertEquals(PageActivity.class.getName(), record.getJSONObject("tags").getString("pageName"));
        long gui = record.getJSONObject("metrics").getLong("mobile.view.gload");
        // gload must cover at least the 15 ms slept between create and resume.
        assertTrue("gui time from create to resume: " + gui, gui >= 15);
        assertEquals("without a total flag the total is the gui time",
                gui, record.getJSONObject("metrics").getLong("mobile.view.tload"));
    }

    @Test
    public void aPageClosedAfterTheNextOneOpenedIsReportedUnderItsOwnName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PerformanceManager.init(app);
        CurrentActivityUtil.getInstance().init(app);
        CurrentActivityUtil.getInstance().startWatchingActivities();
        int before = AbstractStatisticsEntity.Cache.stored().size();

        ActivityController<PageActivity> first = Robolectric.buildActivity(PageActivity.class).create();
        Thread.sleep(15);
        first.start().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The first page pauses and the next opens before the first stops; the record must still
        // name PageActivity, not NextPageActivity.
        first.pause();
        // setup drives the next activity through create, start, resume and visible.
        Robolectric.buildActivity(NextPageActivity.class).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        first.stop().destroy();

        List<JSONObject> stored = AbstractStatisticsEntity.Cache.stored();
        assertEquals(before + 1, stored.size());
        assertEquals(PageActivity.class.getName(),
                stored.get(stored.size() - 1).getJSONObject("loadTime").getJSONObject("tags").getString("pageName"));
    }

    @Test
    public void pageEndedWithoutMarksStoresNothing() {
        PerformanceManager.init(RuntimeEnvironment.getApplication());
        int before = AbstractStatisticsEntity.Cache.stored().size();
        // Start and end with no marks in between.
        PerformanceManager.loadTimePerformanceStart("page");
        PerformanceManager.loadTimePerformanceEnd("page");
        // Count unchanged: a page ended without marks adds no record.
        assertEquals(before, AbstractStatisticsEntity.Cache.stored().size());
    }

    @Test
    public void customRecordsArePostedThroughThePublicEntry() throws Exception {
        PerformanceManager.init(RuntimeEnvironment.getApplication());
        int before = AbstractStatisticsEntity.Cache.stored().size();
        Map<String, Object> metrics = new HashMap<>();
        metrics.put("cost", 120);
        // Three posts: a valid one, one with an empty type and one with null metrics; only the
        // first must be stored.
        MTPerformance.getInstance().buildCustom().post("checkout", metrics, null);
        MTPerformance.getInstance().buildCustom().post("", metrics, null);
        MTPerformance.getInstance().buildCustom().post("no-metrics", null, null);

        List<JSONObject> stored = AbstractStatisticsEntity.Cache.stored();
        assertEquals("records without a type or metrics are dropped", before + 1, stored.size());
        JSONObject record = stored.get(stored.size() - 1).getJSONObject("Customize");
        assertEquals("checkout", record.getString("type"));
        assertEquals(120, record.getJSONObject("metrics").getInt("cost"));
        // Tags were passed as null, and the stored record must have no tags key.
        assertTrue("empty tags are left out", !record.has("tags"));
    }
}
