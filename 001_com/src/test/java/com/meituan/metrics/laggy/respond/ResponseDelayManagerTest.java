/*
 * Checks that ResponseDelayManager turns a native response start and end on a page into a Babel
 * report. The report has type metricx.response.duration and carries the page name, the elapsed
 * time and source tags. Setup follows the host's start order: Metrics first, then Babel from
 * scratch, then the monitor switched on with a 3000 ms timeout, then a new manager instance.
 * Teardown switches the monitor off and clears its cache. Time moves through ShadowSystemClock,
 * and work on ThreadManager's looper runs when that looper is idled; reports are found by polling
 * Babel's log store.
 */
package com.meituan.metrics.laggy.respond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.babel.BabelConfig;
import com.meituan.android.common.babel.cache.LogCacher;
import com.meituan.android.common.babel.cache.LogEntity;
import com.meituan.android.common.metricx.helpers.ThreadManager;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.Named;
import com.meituan.metrics.h;
import com.meituan.metrics.config.a;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ResponseDelayManagerTest {

    /**
     * Babel stores these reports under this type, and reported() queries by it.
     */
    private static final String TYPE = "metricx.response.duration";

    /** A page whose name is not known when it is resumed. */
    public static class UnnamedPage extends Activity implements Named {
        @Override
        public String getName() {
            return "";
        }
    }

    /** A page that gets no answer within the timeout. */
    public static class SlowPage extends Activity {
    }

    private Application app;

    @Before
    public void startAsTheHostDoes() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the app's apm.init starts Metrics with its config before any monitor runs
        Metrics.j().m(app, new a() {
            @Override
            public boolean r() {
                return true;
            }

            @Override
            public boolean s() {
                return true;
            }

            @Override
            public boolean t() {
                return true;
            }

            @Override
            public boolean v() {
                return true;
            }

            @Override
            public h.b j() {
                return () -> "";
            }

            @Override
            public String c() {
                return null;
            }
        });
        // reports go through Babel: begin it as a fresh process does
        Field started = Babel.class.getDeclaredField("sReporter");
        started.setAccessible(true);
        // Nulling the static before init makes init run as on a first start instead of finding a
        // reporter left by an earlier test.
        started.set(null, null);
        Babel.init(app, new BabelConfig() {
            @Override
            public String getToken() {
                return "token-1";
            }
        });
        // the metrics host switches the monitor on from its remote config, then starts the manager
        ResponseDelayMonitor.setConfig(true, 3000);
        // Clearing the static instance makes getInstance build a manager that sees the config just
        // set.
        ResponseDelayManager.instance = null;
        ResponseDelayManager.getInstance();
    }

    @After
    public void switchOff() {
        ResponseDelayMonitor.setConfig(false, 3000);
        // Cleared so that events left pending by one test are not reported in the next.
        ResponseDelayMonitor.getInstance().clearCache();
    }

    @Test
    public void aResponseOnTheResumedPageIsReportedWithItsTime() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        long start = SystemClock.uptimeMillis();
        // The page's hashCode is the key that ties start and end together, and both calls pass the
        // same start time.
        ResponseDelayManager.getInstance().dispatchNativeResponseStart(page.hashCode(), start);
        // Advancing the clock 120 ms between start and end gives the expected value of 120.
        ShadowSystemClock.advanceBy(Duration.ofMillis(120));
        ResponseDelayManager.getInstance().dispatchNativeResponseEnd(page.hashCode(), start);
        // Reporting work is queued on ThreadManager's looper and runs only once that looper is
        // idled.
        shadowOf(ThreadManager.getInstance().getLooper()).idle();

        // A plain Activity is reported under its class name.
        JSONObject tags = reported("android.app.Activity").get(0);
        assertEquals(120, tags.getInt("value"));
        assertEquals("native", tags.getString("techStack"));
        assertEquals("native", tags.getString("gatherSource"));
    }

    @Test
    public void aResponseThatDoesNotEndInTimeIsReportedOnceAtTheTimeout() throws Exception {
        Activity page = Robolectric.buildActivity(SlowPage.class).setup().get();
        long start = SystemClock.uptimeMillis();
        ResponseDelayManager.getInstance().dispatchNativeResponseStart(page.hashCode(), start);
        // 3500 ms passes the 3000 ms timeout, and idling runs the timeout work before the end
        // arrives.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3500));
        shadowOf(ThreadManager.getInstance().getLooper()).idle();
        ResponseDelayManager.getInstance().dispatchNativeResponseEnd(page.hashCode(), start);
        shadowOf(ThreadManager.getInstance().getLooper()).idle();

        List<JSONObject> reports = reported(SlowPage.class.getName());
        assertEquals(reports.toString(), 1, reports.size());
        // The report carries the timeout, 3000, not the 3500 ms that passed, and the late end adds
        // no second report.
        assertEquals(3000, reports.get(0).getInt("value"));
    }

    @Test
    public void anUnnamedPageIsWatchedFromItsFirstTouchUnderItsClassName() throws Exception {
        Activity page = Robolectric.buildActivity(UnnamedPage.class).setup().get();
        long before = SystemClock.uptimeMillis();
        ResponseDelayManager.getInstance().dispatchNativeResponseStart(page.hashCode(), before);
        // Before any touch, a start on this page is expected to leave pendingEvents empty.
        assertTrue("no key yet: not watched", ResponseDelayMonitor.getInstance().pendingEvents.isEmpty());

        MotionEvent down = MotionEvent.obtain(before, before, MotionEvent.ACTION_DOWN, 10f, 20f, 0);
        // The touch goes through the window callback as real input would, at x 10 and y 20.
        page.getWindow().getCallback().dispatchTouchEvent(down);
        ShadowSystemClock.advanceBy(Duration.ofMillis(5));
        long start = SystemClock.uptimeMillis();
        ResponseDelayManager.getInstance().dispatchNativeResponseStart(page.hashCode(), start);
        // 80 ms elapse from this start; the 5 ms before it are not counted.
        ShadowSystemClock.advanceBy(Duration.ofMillis(80));
        ResponseDelayManager.getInstance().dispatchNativeResponseEnd(page.hashCode(), start);
        shadowOf(ThreadManager.getInstance().getLooper()).idle();

        JSONObject tags = reported(UnnamedPage.class.getName()).get(0);
        assertEquals(80, tags.getInt("value"));
        // The x of the down event is carried into the report's touchInfo.
        assertEquals(10, tags.getJSONObject("touchInfo").getInt("x"));
        assertEquals("click", tags.getString("touchType"));
    }

    /** The response reports of this page that reached Babel's store (it sends on its own thread). */
    private List<JSONObject> reported(String pageName) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        // Up to 100 passes of 100 ms, about ten seconds; polling stops after the first pass that
        // finds a match, and all matches of that pass are kept.
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            Thread.sleep(100);
            for (Map.Entry<String, List<LogEntity>> entry : new LogCacher(app).queryTypedLog(TYPE).entrySet()) {
                for (LogEntity entity : entry.getValue()) {
                    // Each entity's content is the JSON of a report's tags, filtered here by
                    // pageName.
                    JSONObject tags = new JSONObject(entity._content);
                    if (pageName.equals(tags.optString("pageName"))) {
                        found.add(tags);
                    }
                }
            }
        }
        return found;
    }
}
