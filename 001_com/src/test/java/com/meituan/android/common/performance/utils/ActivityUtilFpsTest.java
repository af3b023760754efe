/*
 * Shows a Robolectric activity with a paused Choreographer and a fixed frame delay, so the frame
 * rate follows how far the main looper clock is moved. It then reads the fps record stored in the
 * shared cache once the page is paused. ActivityUtil watches the lifecycle and keeps an action
 * string that the test also checks. The tear-down stops watching and releases the singletons, so
 * each test starts them fresh.
 */
package com.meituan.android.common.performance.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.meituan.android.common.performance.serialize.SessionManager;
import com.meituan.android.common.performance.statistics.AbstractStatisticsEntity;
import com.meituan.android.common.performance.statistics.fps.FpsInfo;
import com.meituan.android.common.performance.statistics.fps.FpsStatisticsManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtilFpsTest {

    /**
     * An empty activity whose class name identifies this page's fps record among others in the
     * cache.
     */
    public static class ListPage extends Activity {
    }

    @After
    public void tearDown() {
        ActivityUtil.getInstance().stopWatchingActivities();
        ActivityUtil.release();
        FpsStatisticsManager.release();
        FpsInfo.getInstance().release();
    }

    /** Shows the page for a second with frames the given time apart, then leaves it. */
    private JSONObject showPage(long frameMillis) throws Exception {
        ActivityUtil.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityUtil.getInstance().startWatchingActivities();
        FpsStatisticsManager.getInstance().init();
        // a frame comes at each vsync interval that the clock moves on
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(frameMillis));

        ActivityController<ListPage> page = Robolectric.buildActivity(ListPage.class).setup();
        // 1000 / frameMillis steps cover about one second: 58 steps of 17 ms, or 20 steps of 50
        // ms.
        for (int i = 0; i < 1000 / frameMillis; i++) {
            ShadowLooper.idleMainLooper(frameMillis, TimeUnit.MILLISECONDS);
        }
        page.pause();
        // Runs the session looper's pending work, so what the pause posted there finishes before
        // the cache is read.
        shadowOf(SessionManager.getInstance().getLooper()).idle();

        JSONObject fps = null;
        for (JSONObject stored : AbstractStatisticsEntity.Cache.stored()) {
            // The last fps entry whose tags name ListPage is kept; records of other pages are
            // skipped.
            if (stored.has("fps") && stored.getJSONObject("fps").getJSONObject("tags").getString("pageName").equals(ListPage.class.getName())) {
                fps = stored.getJSONObject("fps").getJSONObject("tags");
            }
        }
        assertNotNull("frames of the page are stored when it is left", fps);
        assertTrue(ActivityUtil.getActions(), ActivityUtil.getActions().contains("ListPage_resume;ListPage_pause;"));
        return fps;
    }

    @Test
    public void framesOfAPageAreCountedWhileItIsShown() throws Exception {
        JSONObject fps = showPage(17);
        // At 17 ms, about 58 frames fit in the second, well over 30, and none reaches the 33 ms
        // bad limit.
        assertTrue(fps.toString(), fps.getInt("totalFrameCount") > 30);
        assertEquals(fps.toString(), 0, fps.getInt("badFrameCount"));
    }

    @Test
    public void framesOf33MsOrMoreAreCountedAsBad() throws Exception {
        // 50 ms is above the 33 ms limit, so every frame is bad and the worst recorded frame is
        // 50.
        JSONObject fps = showPage(50);
        int total = fps.getInt("totalFrameCount");
        // Twenty steps of 50 ms give about 20 frames, more than 10.
        assertTrue(fps.toString(), total > 10);
        assertEquals(fps.toString(), total, fps.getInt("badFrameCount"));
        assertEquals(fps.toString(), 50, fps.getJSONArray("topBadFrame").getLong(0));
    }
}
