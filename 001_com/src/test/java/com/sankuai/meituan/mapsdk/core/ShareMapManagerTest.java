/*
 * Turns on shared rendering for map key "1" through the served remote config, waits until
 * MapConfig reports it, then creates two maps of key 1 and one of key 2 on an activity and follows
 * the GL thread they use. Config reads complete asynchronously, so both the test and tearDown poll
 * for the change, idling the main looper and sleeping 50 ms up to 300 times, about 15 seconds,
 * with no failure if the wait runs out. The checks follow the shared maps' lifecycle: one thread
 * counted once per map, the resumed map is the one rendered, only that map's pause stops the
 * thread, and destroying the last map ends it.
 */
package com.sankuai.meituan.mapsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.common.horn2.InnerHorn;
import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.sankuai.meituan.mapsdk.core.render.egl.GLThread;
import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;
import com.sankuai.meituan.mapsdk.mapcore.config.MapConfig;
import com.sankuai.meituan.mapsdk.maps.AbstractMapView;
import com.sankuai.meituan.mapsdk.maps.MapView;
import com.sankuai.meituan.mapsdk.mt.MTMapController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Maps whose key the remote config lets share the render thread: one thread, ended with the last map. */
@RunWith(RobolectricTestRunner.class)
public class ShareMapManagerTest {

    @After
    public void tearDown() throws Exception {
        // later maps of key "1" in this sandbox draw on their own again
        AppHornConfigs.serve("AndroidMTMapGeneralConfig", "{}");
        // The cache is cleared so that the next config read sees the empty config just served.
        InnerHorn.invalidateCache("AndroidMTMapGeneralConfig");
        MapConfig.initHornConfig(MapCoreContext.getContext());
        // Polls until key 1 is no longer shared, so the next test starts from a map that draws on
        // its own thread.
        for (int i = 0; i < 300 && MapConfig.isSharedMapEnabled("1"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /**
     * Reads a private field declared on AbstractMapView, the superclass where MapView's map and
     * controller are kept.
     */
    private static Object fieldOf(MapView view, String name) throws Exception {
        Field field = AbstractMapView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view);
    }

    private static MapImpl mapOf(MapView view) throws Exception {
        return (MapImpl) fieldOf(view, "mapImpl");
    }

    /** Frames the map has drawn after a size change. */
    private static int framesAfterResize(MapView view, List<String> frames) throws Exception {
        ((MTMapController) fieldOf(view, "controller")).onSurfaceChanged(view, 400, 300);
        // Idling lets the frame posted by the size change be drawn; the method returns the total
        // frame count, not the number of new frames.
        ShadowLooper.idleMainLooper();
        return frames.size();
    }

    @Test
    public void mapsOfASharedKeyDrawOnOneThreadUntilTheLastGoes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Context context = activity.getApplicationContext();
        MapCoreContext.setContext(context);
        // The share config names key 1 as enabled, and the general config turns on the share
        // switch.
        AppHornConfigs.serve("AndroidMTMapShareManagerConfig",
                "{\"business_config\":[{\"mapsdk_product_key\":\"1\",\"enable_shared_rendermap\":1}]}");
        AppHornConfigs.serve("AndroidMTMapGeneralConfig", "{\"share_manager_switch\":1}");
        InnerHorn.invalidateCache("AndroidMTMapShareManagerConfig");
        InnerHorn.invalidateCache("AndroidMTMapGeneralConfig");
        MapConfig.initHornConfig(context);
        // Waits for the refreshed config to be applied before any map is created.
        for (int i = 0; i < 300 && !MapConfig.isSharedMapEnabled("1"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(MapConfig.isSharedMapEnabled("1"));
        assertFalse("a key the config doesn't name", MapConfig.isSharedMapEnabled("2"));

        MapView first = new MapView(activity, 1);
        first.onCreate(null);
        MapView second = new MapView(activity, 1);
        second.onCreate(null);
        MapView own = new MapView(activity, 2);
        own.onCreate(null);
        // The thread is taken from the first key-1 map; the second must hold the same object.
        GLThread thread = mapOf(first).getGLThread();
        assertTrue(thread.isAlive());
        assertSame(thread, mapOf(second).getGLThread());
        // One count per map sharing the thread.
        assertEquals(2, thread.getRefCount());
        // A map of a key the config does not name gets no shared thread.
        assertNull(mapOf(own).getGLThread());
        assertFalse(ShareMapManager.getInstance().isSingleMap());

        // the map that comes to the front is the one the thread renders
        second.onResume();
        assertSame(mapOf(second), thread.getRender().getMap());

        // the maps draw on the thread they share: the map it renders pauses it for them, another map's
        // pause or stop leaves it running
        List<String> frames = new ArrayList<>();
        ((MTMapController) fieldOf(second, "controller")).setRenderListener(() -> frames.add("frame"));
        // Baseline frame count while the rendered map, the second, is resumed.
        int drawn = framesAfterResize(second, frames);
        first.onPause();
        ((MTMapController) fieldOf(first, "controller")).stopMap();
        // Pausing and stopping the first map, which the thread is not rendering, leaves the thread
        // running, and the second map still draws one more frame.
        assertTrue(thread.isRunning());
        assertEquals(drawn + 1, framesAfterResize(second, frames));
        second.onPause();
        // Pausing the rendered map stops the thread, so a further size change draws nothing.
        assertFalse(thread.isRunning());
        assertEquals(drawn + 1, framesAfterResize(second, frames));
        second.onResume();
        ShadowLooper.idleMainLooper();
        assertTrue(thread.isRunning());
        // On resume the thread runs again and draws the frame left from the size change made while
        // paused.
        assertEquals(drawn + 2, frames.size());
        first.onDestroy();
        assertTrue(thread.isAlive());
        // With one map left the manager reports a single map, and the thread stays alive for it.
        assertTrue(ShareMapManager.getInstance().isSingleMap());
        second.onDestroy();
        assertFalse("the last map ends the thread", thread.isAlive());
        own.onDestroy();
    }
}
