package com.sankuai.meituan.mapsdk.maps;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.sankuai.meituan.mapsdk.maps.model.Platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A map view on a screen: the touches that reach it go to its touch listener. */
@RunWith(RobolectricTestRunner.class)
public class MapViewTest {

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void touchesOnTheMapReachItsListenerAndTheRenderTypeTellsTheKind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(activity, 1, Platform.MRN);
        activity.setContentView(mapView);
        List<MotionEvent> seen = new ArrayList<>();
        // The deprecated listener type goes through the same listener as the current one.
        mapView.setOnMapTouchListener((MapView.OnMapTouchListener) seen::add);

        mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
        mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 12, 22));

        assertEquals(2, seen.size());
        assertEquals(MotionEvent.ACTION_UP, seen.get(1).getAction());
        assertEquals(0, mapView.getRenderType());
        assertEquals(2, new MapRenderLayer(activity, 1).getRenderType());

        mapView.setOnMapTouchListener((com.sankuai.meituan.mapsdk.maps.interfaces.BaseMapTouchListener) null);
        mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 1));
        assertEquals(2, seen.size());
    }
}
