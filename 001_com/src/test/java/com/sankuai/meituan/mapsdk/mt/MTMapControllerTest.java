/*
 * Drives MTMapController through a MapView in a Robolectric activity. setUp starts the view at
 * SHOP, zoom 12, puts it on screen, runs onCreate, onStart and onResume, and idles the main looper
 * so queued work has run before each test. Tests reach the controller through the view's map, or
 * get their own with getOrCreateController and a key, ending each such controller with destroyMap.
 * Together they cover camera moves, markers, a drag, first-frame loading across surface changes
 * and pause/resume, camera animations with callbacks, and the anchor log.
 */
package com.sankuai.meituan.mapsdk.mt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MapView;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.Platform;
import com.sankuai.meituan.mapsdk.maps.model.TransitionMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A map view's controller over the native engine: camera, markers, gestures and the first frame. */
@RunWith(RobolectricTestRunner.class)
public class MTMapControllerTest {
    /**
     * PLACE and SHOP are 0.01 degrees apart in both latitude and longitude, so a move between them
     * can be seen on each axis.
     */
    private static final LatLng PLACE = new LatLng(31.23, 121.47);
    private static final LatLng SHOP = new LatLng(31.24, 121.48);

    private MapView mapView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mapView = new MapView(activity, 1);
        mapView.setMapViewOptions(new MapViewOptions().setCameraPosition(new CameraPosition(SHOP, 12, 0, 0)));
        activity.setContentView(mapView);
        mapView.onCreate(null);
        mapView.onStart();
        mapView.onResume();
        // Idling runs the work the life-cycle calls queued on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(long time, int action, float x, float y) {
        long down = SystemClock.uptimeMillis();
        // The event time is set the given number of ms after the down time, so a gesture's steps
        // read as 400 ms apart.
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down + time, action, x, y, 0));
    }

    @Test
    public void theMapViewsControllerPlacesTheCameraAndAMarkerAndADragMovesTheCamera() {
        MTMap map = mapView.getMap();
        // The camera move takes effect at once, with no looper idle.
        map.moveCamera(CameraUpdateFactory.newLatLng(PLACE));
        assertEquals(PLACE.latitude, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(PLACE.longitude, map.getCameraPosition().target.longitude, 1e-9);

        Marker marker = map.addMarker(new MarkerOptions().position(PLACE));
        List<Marker> shown = map.getMapScreenMarkers();
        // The added marker is the one marker on screen.
        assertEquals(1, shown.size());
        assertEquals(PLACE, shown.get(0).getPosition());
        assertEquals(PLACE, marker.getPosition());

        Point start = map.getProjection().toScreenLocation(PLACE);
        touch(0, MotionEvent.ACTION_DOWN, start.x, start.y);
        touch(400, MotionEvent.ACTION_MOVE, start.x, start.y + 40);
        touch(800, MotionEvent.ACTION_MOVE, start.x - 30, start.y + 100);
        // The drag takes the point under the finger 30 px left and 100 px down.
        touch(1200, MotionEvent.ACTION_UP, start.x - 30, start.y + 100);
        // Idle so any work the gesture queued has run before the camera is read.
        shadowOf(Looper.getMainLooper()).idle();

        // the place that was under the finger is under it still: the camera moved north-east
        assertEquals(new Point(start.x - 30, start.y + 100), map.getProjection().toScreenLocation(PLACE));
        assertTrue(map.getCameraPosition().target.latitude > PLACE.latitude);
        assertTrue(map.getCameraPosition().target.longitude > PLACE.longitude);
    }

    @Test
    public void aMarkerListKeepsItsOrderWithEmptySlotsAndClearingTakesThemAllOff() {
        // Gets the controller kept under the key "list", made from these options when none exists
        // yet.
        MTMapController controller = MTMapController.getOrCreateController(mapView, new MapViewOptions()
                .setCameraPosition(new CameraPosition(PLACE, 14, 0, 0)), "list", Platform.NATIVE, null, 0, 0);
        controller.attachMapView(mapView);
        // A null entry in the options list gives a null slot in the result rather than being
        // skipped.
        List<Marker> markers = controller.addMarkerList(Arrays.asList(
                new MarkerOptions().position(SHOP), null, new MarkerOptions().position(PLACE)));

        assertEquals(3, markers.size());
        assertEquals(SHOP, markers.get(0).getPosition());
        assertNull(markers.get(1));
        assertEquals(PLACE, markers.get(2).getPosition());
        // Only the two real markers are on screen.
        assertEquals(2, controller.getMapScreenMarkers().size());

        controller.clear();
        assertEquals(0, controller.getMapScreenMarkers().size());

        controller.destroyMap();
        assertTrue(controller.isMapDestroyed());
        // a new controller is made for the same key once the old one is gone
        MTMapController next = MTMapController.getOrCreateController(mapView, new MapViewOptions(), "list",
                Platform.NATIVE, null, 0, 0);
        // A new instance, compared by identity.
        assertTrue(next != controller);
        next.destroyMap();
    }

    @Test
    public void theFirstFrameLoadsTheMapOnceTheViewHasASurfaceAndRuns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView view = new MapView(activity, 2);
        MTMapController controller = MTMapController.getOrCreateController(view, new MapViewOptions(), "frame",
                Platform.NATIVE, null, 0, 0);
        List<String> seen = new ArrayList<>();
        // The load listener and the render listener write to one list, so the order of frame and
        // load can be checked.
        controller.addOnMapLoadedListener(() -> seen.add("loaded"));
        controller.setRenderListener(() -> seen.add("frame"));

        // no surface yet: no frame
        controller.startMap();
        controller.resumeMap(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, seen.size());

        // A created surface with a size gives the first frame, then the load notice, in that
        // order.
        controller.onSurfaceCreated(view);
        controller.onSurfaceChanged(view, 400, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("frame", "loaded"), seen);
        // The engine takes its width from the latest surface size.
        assertEquals(400, controller.getNativeEngine().getMapWidth());

        // a paused map draws no frame; a resumed one draws again but loads only once
        controller.pauseMap();
        // A size change while paused draws no frame, so the list stays at two.
        controller.onSurfaceChanged(view, 500, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, seen.size());
        controller.resumeMap(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Resuming draws a frame again, but the load notice does not come a second time.
        assertEquals(Arrays.asList("frame", "loaded", "frame"), seen);
        controller.destroyMap();
    }

    private static MTMap.CancelableCallback recording(List<String> seen) {
        // Records "finish" or "cancel" in the shared list, so the test can see which callback ran
        // and when.
        return new MTMap.CancelableCallback() {
            @Override
            public void onFinish() {
                seen.add("finish");
            }

            @Override
            public void onCancel() {
                seen.add("cancel");
            }
        };
    }

    @Test
    public void anAnimationWithoutATransitionIsDroppedAndAnotherTellsItsCallbackWhenItIsDone() {
        MTMapController controller = MTMapController.getOrCreateController(mapView, new MapViewOptions()
                .setCameraPosition(new CameraPosition(SHOP, 12, 0, 0)), "camera", Platform.NATIVE, null, 0, 0);
        List<String> seen = new ArrayList<>();

        // With a null transition the animation is dropped: the camera stays at SHOP and the
        // callback is told neither finish nor cancel.
        controller.animateCamera(CameraUpdateFactory.newLatLng(PLACE), 300, recording(seen), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SHOP, controller.getCameraPosition().target);
        assertEquals(0, seen.size());

        // no duration: the move is done and its callback told at once, here on the main thread
        controller.animateCamera(CameraUpdateFactory.newLatLng(PLACE), 0, recording(seen), TransitionMode.DEFAULT);
        // "finish" is in the list before the looper idles, so it was recorded during the call.
        assertEquals(Arrays.asList("finish"), seen);
        assertEquals(PLACE.latitude, controller.getCameraPosition().target.latitude, 1e-9);

        // The two-argument form, unlike the null transition above, is carried out: after idling
        // the camera is at SHOP and finish is told once more.
        controller.animateCamera(CameraUpdateFactory.newLatLng(SHOP), recording(seen));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("finish", "finish"), seen);
        assertEquals(SHOP.latitude, controller.getCameraPosition().target.latitude, 1e-9);
        controller.destroyMap();
    }

    @Test
    public void onlyAnchorsOutsideTheViewsInsideAreLoggedForTheDestroyReport() {
        MTMapController controller = MTMapController.getOrCreateController(mapView, new MapViewOptions(), "anchor",
                Platform.NATIVE, null, 0, 0);
        // A centred anchor is not logged, so no log builder is made.
        controller.setMapAnchor(0.5f, 0.5f, false);
        assertNull(controller.logBuilder);

        controller.setMapAnchor(1f, 0.5f, false);
        // Anchors on the view's edge, x of 1 or y of 0, are logged whichever way the last flag is
        // set, each as "ratioX:…, ratioY:…".
        controller.setMapAnchor(0.2f, 0f, true);
        String log = controller.logBuilder.toString();
        assertTrue(log, log.contains("ratioX:1.0, ratioY:0.5"));
        assertTrue(log, log.contains("ratioX:0.2, ratioY:0.0"));
        controller.destroyMap();
    }
}
