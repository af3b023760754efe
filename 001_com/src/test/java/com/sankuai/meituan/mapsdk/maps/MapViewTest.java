/*
 * Puts MapViews in a Robolectric activity to check how touches reach the map touch listener, what
 * render type MapView and MapRenderLayer report, and the map's life with its view. The map does
 * not exist before onCreate, starts from the view's MapViewOptions, zooms through the view's zoom
 * buttons and goes away in onDestroy. The touch helper builds each event with its down and event
 * times both set to now.
 */
package com.sankuai.meituan.mapsdk.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sankuai.meituan.mapsdk.core.widgets.ZoomControlView;
import com.sankuai.meituan.mapsdk.maps.interfaces.BaseMapTouchListener;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;

import com.sankuai.meituan.mapsdk.maps.model.Platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A map view on a screen: the touches that reach it go to its touch listener; it makes and holds its map. */
@RunWith(RobolectricTestRunner.class)
public class MapViewTest {

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void touchesOnTheMapReachItsListenerAndTheRenderTypeTellsTheKind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Made for Platform.MRN; the same view type otherwise reports render type 0, and
        // MapRenderLayer reports 2.
        MapView mapView = new MapView(activity, 1, Platform.MRN);
        activity.setContentView(mapView);
        List<MotionEvent> seen = new ArrayList<>();
        // The deprecated listener type goes through the same listener as the current one.
        mapView.setOnMapTouchListener((MapView.OnMapTouchListener) seen::add);

        // Touches dispatched to the view itself reach the listener, both down and up, in order.
        mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
        mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 12, 22));

        assertEquals(2, seen.size());
        assertEquals(MotionEvent.ACTION_UP, seen.get(1).getAction());
        assertEquals(0, mapView.getRenderType());
        assertEquals(2, new MapRenderLayer(activity, 1).getRenderType());

        // The cast picks the BaseMapTouchListener overload for null; with no listener, later
        // touches go nowhere and the count stays at 2.
        mapView.setOnMapTouchListener((BaseMapTouchListener) null);
        mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 1));
        assertEquals(2, seen.size());
    }

    @Test
    public void theViewsMapStartsFromItsOptionsZoomsByItsButtonsAndGoesWithTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(activity, 1);
        assertNull("no map before onCreate", mapView.getMap());
        LatLng place = new LatLng(31.23, 121.47);
        // The options must be set before onCreate, since that is where the map is made from them.
        mapView.setMapViewOptions(new MapViewOptions().setCameraPosition(new CameraPosition(place, 12, 0, 0)));
        mapView.onCreate(null);
        MTMap map = mapView.getMap();
        assertEquals(12f, map.getCameraPosition().zoom, 0f);
        assertEquals(place, map.getCameraPosition().target);

        // The view's first child is its zoom control.
        ZoomControlView buttons = (ZoomControlView) mapView.getChildAt(0);
        buttons.zoomInButton.performClick();
        // Zooming in by one level keeps the centre, so the target latitude is unchanged.
        assertEquals("one level in around the centre", 13f, map.getCameraPosition().zoom, 1e-4f);
        assertEquals(place.latitude, map.getCameraPosition().target.latitude, 1e-9);
        buttons.zoomOutButton.performClick();
        assertEquals(12f, map.getCameraPosition().zoom, 1e-4f);
        // Turning off zoom controls in the view's UiSettings hides the buttons with GONE.
        mapView.getUiSettings().setZoomControlsEnabled(false);
        assertEquals(View.GONE, buttons.getVisibility());

        map.addMarker(new MarkerOptions().position(place));
        // The marker counts as on screen while the map is alive.
        assertEquals(1, map.getMapScreenMarkers().size());
        // onDestroy lets go of the map, and getMap returns null afterwards.
        mapView.onDestroy();
        assertNull(mapView.getMap());
        // the old map's engine has gone with its view: a marker added now is on no map
        map.addMarker(new MarkerOptions().position(place));
        assertEquals(0, map.getMapScreenMarkers().size());
    }
}
