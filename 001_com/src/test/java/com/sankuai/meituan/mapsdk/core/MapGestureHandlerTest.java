/*
 * Drives a map built on a 1000 x 1000 off-screen renderer through synthetic touch events and
 * direct dispatch calls, and checks which listener receives each gesture: markers, info windows,
 * the bare map, drags and camera changes. setUp centres the camera on TARGET, so a marker placed
 * there is drawn at the view's centre (500, 500) and taps can be aimed at it. Every listener
 * appends a string to the shared list `seen`, and the assertions compare that list in order. The
 * main looper is paused under Robolectric, so each gesture is followed by idling it for simulated
 * time before anything is checked.
 */
package com.sankuai.meituan.mapsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;

import com.sankuai.meituan.mapsdk.core.annotations.InfoWindow;
import com.sankuai.meituan.mapsdk.core.annotations.Marker2;
import com.sankuai.meituan.mapsdk.core.annotations.MapOverlayManager;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.MapView;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The map's taps through its gesture handler reaching markers, info windows and the bare map. */
@RunWith(RobolectricTestRunner.class)
public class MapGestureHandlerTest {
    /**
     * The camera target from setUp; markers put here are expected at screen point (500, 500).
     */
    private static final LatLng TARGET = new LatLng(31.23, 121.47);

    private MapRenderer renderer;
    private MapImpl map;
    private MapGestureHandler handler;
    private MapOverlayManager overlays;
    /**
     * Callback log shared by setUp's map click listener and each test's own listeners; JUnit 4
     * builds a fresh instance per test, so every test starts with it empty.
     */
    private final List<String> seen = new ArrayList<>();
    private MapView container;

    @Before
    public void setUp() {
        // The application context is registered before the renderer, the map and the view are
        // created.
        MapCoreContext.setContext(RuntimeEnvironment.getApplication());
        // A null camera position is passed; the 1000 x 1000 size puts the view's centre at (500,
        // 500), which the first test asserts.
        renderer = new MapRenderer(1000, 1000, null);
        map = new MapImpl(renderer);
        // The handler and the overlay manager come from the map itself, so taps fed to the handler
        // reach the same overlays the tests add markers to.
        handler = map.getGestureHandler();
        overlays = map.getOverlayManager();
        handler.initCamera(null);
        // the camera is placed over the target: the target is drawn at the view's centre
        map.animateCamera(CameraUpdateFactory.newLatLng(TARGET), 0, null);
        // Bare-map taps are logged as "map lat,lng" so a test can compare them with
        // fromScreenLocation of the tapped pixel.
        handler.setMapClickListener(latLng -> seen.add("map " + latLng.latitude + "," + latLng.longitude));
        // Info windows are added to this view as children; the tests read them back as child 0 and
        // expect no children once a window closes.
        container = new MapView(RuntimeEnvironment.getApplication(), 0);
        map.setMapView(container);
    }

    /**
     * Waits in real time, which idling the paused looper does not advance, for code that measures
     * wall-clock time. An interrupt is swallowed here but the thread's interrupt flag is set again
     * so it is not lost.
     */
    private static void sleepWallClock(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * A single tap: DOWN and UP 50 ms apart at the same point. The simulated second of looper time
     * afterwards lets delayed work posted by the handler finish before the caller asserts.
     */
    private void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        handler.onGestureTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        handler.onGestureTouch(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aTappedMarkerReachesItsListenerAndABareTapTheMap() {
        Point centre = map.getProjection().toScreenLocation(TARGET);
        assertEquals(new Point(500, 500), centre);
        // The cast to Marker2 exposes isActive, the selection state that the tap toggles.
        Marker2 marker = (Marker2) overlays.addMarker(new MarkerOptions().position(TARGET));
        overlays.setOnMarkerClickListener(m -> seen.add("marker " + m.getPosition().latitude));

        // 5 px right of and 10 px below the marker's point, which is still expected to count as a
        // tap on the marker.
        tap(505, 510);
        assertEquals(List.of("marker 31.23"), seen);
        // A marker that takes the tap becomes the active, selected marker.
        assertTrue(marker.isActive());

        // far from the marker the tap is the map's, and the selection is let go
        seen.clear();
        // Far corner: nothing lies here, so the map listener gets the tap.
        tap(100, 100);
        // The expected coordinates are read back through the same projection, so the check does
        // not depend on rounding of the tapped pixel.
        LatLng tapped = map.getProjection().fromScreenLocation(new Point(100, 100));
        assertEquals(List.of("map " + tapped.latitude + "," + tapped.longitude), seen);
        assertFalse(marker.isActive());
    }

    @Test
    public void anInfoWindowTapNotTakenFallsThroughToTheMarkerBeneath() {
        // The marker is added first and the simple marker, whose type is InfoWindow, second, at
        // the same point, so the window lies on top.
        overlays.addMarker(new MarkerOptions().position(TARGET));
        InfoWindow label = overlays.addSimpleMarker(new MarkerOptions().position(TARGET));
        overlays.setOnMarkerClickListener(m -> seen.add("marker"));
        overlays.setOnInfoWindowClickListener(new MTMap.OnInfoWindowClickedListener() {
            @Override
            public boolean onInfoWindowClicked(Marker marker) {
                seen.add("window");
                // Returning false leaves the tap untaken, so the dispatch goes on to the location
                // callback and then to the marker underneath.
                return false;
            }

            @Override
            public boolean onInfoWindowClickedLocation(int width, int height, int x, int y) {
                // the 40 x 60 window stands centred over the point: the tap is 20 px in, at its foot
                seen.add("window at " + x + "," + y + " of " + width + "x" + height);
                return false;
            }

            // The two void overloads log nothing, so `seen` shows that only the boolean pair is
            // called on this path.
            @Override
            public void onInfoWindowClick(Marker marker) {
            }

            @Override
            public void onInfoWindowClickLocation(int width, int height, int x, int y) {
            }
        });

        // Aimed exactly at TARGET, where both overlays sit.
        tap(500, 500);
        // the window, drawn last, is asked first; not taken, it is passed over and the point queried again
        assertEquals(List.of("window", "window at 20,60 of 40x60", "marker"), seen);
        // once the round is over the window takes taps again
        assertFalse(overlays.hasUnclickableOverlays());
        // Passing over the window does not remove it: the store still returns the same object for
        // its id.
        assertSame(label, overlays.getOverlayStore().getLabelById(label.getId()));
    }

    @Test
    public void aMarkerTapNoListenerTakesTogglesItsInfoWindow() {
        Marker2 marker = (Marker2) overlays.addMarker(new MarkerOptions().position(TARGET).title("Shop"));
        // A marker listener that returns false leaves the tap to the default handling, which shows
        // the info window.
        overlays.setOnMarkerClickListener(m -> false);

        // Dispatching by id bypasses the gesture handler and its renderer query; the call returns
        // true because the default handling takes the tap.
        assertTrue(overlays.dispatchMarkerClick(marker.getId(), TARGET));
        assertTrue(marker.isInfoWindowShown());
        // the window is a view over the map: the title, centred above the 40 x 60 icon
        shadowOf(Looper.getMainLooper()).idle();
        View window = container.getChildAt(0);
        TextView title = window.findViewById(R.id.infowindow_title);
        assertEquals("Shop", title.getText().toString());
        // Only a title was set, so the description view is hidden with GONE, not left empty and
        // taking space.
        assertEquals(View.GONE, window.findViewById(R.id.infowindow_description).getVisibility());
        // Horizontally centred on the point: x = 500 - width / 2, e.g. a 120 px wide window starts
        // at 440.
        assertEquals(500f - window.getLayoutParams().width / 2f, window.getX(), 0.5f);
        // The window's bottom sits 60 px, the icon's height, above the point, so y = 440 - height,
        // e.g. a 100 px tall window starts at 340.
        assertEquals(500f - 60 - window.getLayoutParams().height, window.getY(), 0.5f);
        // the marker is parked until the query round ends: its next tap is not taken
        assertFalse(overlays.dispatchMarkerClick(marker.getId(), TARGET));
        // Ending the round makes the parked marker clickable again; its next tap then hides the
        // shown window and removes its view.
        overlays.restoreClickables();
        assertTrue(overlays.dispatchMarkerClick(marker.getId(), TARGET));
        assertFalse(marker.isInfoWindowShown());
        assertEquals(0, container.getChildCount());

        // with info windows off none is shown
        overlays.setInfoWindowEnabled(false);
        // The previous dispatch parked the marker again, so the round is ended once more before
        // the next dispatch.
        overlays.restoreClickables();
        overlays.dispatchMarkerClick(marker.getId(), TARGET);
        assertFalse(marker.isInfoWindowShown());

        // clearing the map removes the markers but the selected one, which is let go
        Marker2 other = (Marker2) overlays.addMarker(new MarkerOptions().position(new LatLng(31.3, 121.5)));
        // The native id is read before clearing, so the renderer can afterwards be asked whether
        // that feature still exists.
        long otherSource = other.renderItem.nativeId;
        overlays.clearOverlays();
        assertNull(overlays.getOverlayStore().getMarkerById(other.getId()));
        assertSame(marker, overlays.getOverlayStore().getMarkerById(marker.getId()));
        assertFalse(marker.isActive());
        // The cleared marker's feature is gone from the renderer too, not only from the overlay
        // store.
        assertNull(renderer.getSourceFeature(otherSource, 0));
    }

    @Test
    public void aLongPressedDraggableMarkerFollowsTheFingerAndAFixedOneStays() {
        // Both markers lie at the same point; only the second is draggable, so only it may move.
        Marker2 fixed = (Marker2) overlays.addMarker(new MarkerOptions().position(TARGET));
        Marker2 dragged = (Marker2) overlays.addMarker(new MarkerOptions().position(TARGET).draggable(true));
        overlays.setOnMarkerDragListener(new MTMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                seen.add("start");
            }

            @Override
            public void onMarkerDrag(Marker marker) {
                seen.add("drag");
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                seen.add("end");
            }
        });

        long now = SystemClock.uptimeMillis();
        handler.onGestureTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 500, 0));
        // the long press asks the renderer what lies there; the drag starts on its answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // The finger ends 100 px right of and 50 px below where it was pressed.
        handler.onGestureTouch(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_MOVE, 600, 550, 0));
        handler.onGestureTouch(MotionEvent.obtain(now, now + 900, MotionEvent.ACTION_UP, 600, 550, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("start", "drag", "end"), seen);
        // The dragged marker ends at the geo point under the finger's last position.
        assertEquals(map.getProjection().fromScreenLocation(new Point(600, 550)), dragged.getPosition());
        assertEquals(TARGET, fixed.getPosition());
        // Lifting the finger ends the drag and clears the manager's dragging marker.
        assertNull(overlays.draggingMarker);
    }

    @Test
    public void aCameraMoveReachesTheCameraListenersAndTheShownInfoWindows() {
        Marker2 marker = (Marker2) overlays.addMarker(new MarkerOptions().position(TARGET).title("Shop"));
        // The window is shown directly, and its starting position is recorded after the looper has
        // attached it.
        marker.showInfoWindow();
        shadowOf(Looper.getMainLooper()).idle();
        View window = container.getChildAt(0);
        float windowX = window.getX();
        float windowY = window.getY();
        handler.addCameraChangeListener(new MTMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                seen.add("change");
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                seen.add("finish " + position.target.latitude);
            }
        });

        // the camera goes 100 px west of the marker: the window follows the marker 100 px east
        LatLng west = map.getProjection().fromScreenLocation(new Point(400, 500));
        // A 300 ms animated move, whose callback logs "done" on finishing or "cancelled" if cut
        // short.
        map.animateCamera(CameraUpdateFactory.newLatLng(west), 300, new MTMap.CancelableCallback() {
            @Override
            public void onFinish() {
                seen.add("done");
            }

            @Override
            public void onCancel() {
                seen.add("cancelled");
            }
        });
        // the settled camera is told after 50 ms of wall-clock quiet
        sleepWallClock(70);
        // Simulated looper time then lets the move and its notifications run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // The window moves 100 px right with the marker and stays at the same height, because the
        // camera moved only west.
        assertEquals(windowX + 100, window.getX(), 1f);
        assertEquals(windowY, window.getY(), 1f);
        // the move's start and its settling are both changes; then the callback and the finish
        assertEquals(List.of("change", "change", "done", "finish " + west.latitude), seen);
    }

    @Test
    public void aDragMovesThePlaceWithTheFingerAndADoubleTapZoomsIn() {
        // The starting zoom, read so that the double tap's change can be measured from it.
        double zoom = renderer.getZoom();
        long now = SystemClock.uptimeMillis();
        handler.onGestureTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 500, 0));
        handler.onGestureTouch(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_MOVE, 500, 540, 0));
        // The finger travels from (500, 500) through (500, 540) to (470, 600), a net shift of 30
        // px left and 100 px down.
        handler.onGestureTouch(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_MOVE, 470, 600, 0));
        handler.onGestureTouch(MotionEvent.obtain(now, now + 1200, MotionEvent.ACTION_UP, 470, 600, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // the place that was under the finger is under it still
        assertEquals(new Point(470, 600), map.getProjection().toScreenLocation(TARGET));

        // Five seconds later, so the next taps are not read as part of the drag.
        now += 5000;
        handler.onGestureTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 470, 600, 0));
        handler.onGestureTouch(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 470, 600, 0));
        // A second DOWN 150 ms after the first, at the same point, makes the two taps a double
        // tap.
        handler.onGestureTouch(MotionEvent.obtain(now + 150, now + 150, MotionEvent.ACTION_DOWN, 470, 600, 0));
        handler.onGestureTouch(MotionEvent.obtain(now + 150, now + 200, MotionEvent.ACTION_UP, 470, 600, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // one level in around the tapped place, which stays where it is
        assertEquals(zoom + 1, renderer.getZoom(), 1e-6);
        assertEquals(new Point(470, 600), map.getProjection().toScreenLocation(TARGET));
    }

    @Test
    public void aMapDestroyedBeforeItsFirstListenerRefusesItWithoutThrowing() {
        // A separate map, destroyed before any listener has been set on it.
        MapImpl gone = new MapImpl(new MapRenderer(1000, 1000, null));
        gone.destroy();
        // A destroyed map reports 0 for both zoom limits.
        assertEquals(0f, gone.getMinZoomLevel(), 0f);
        assertEquals(0f, gone.getMaxZoomLevel(), 0f);
        // Setting a listener on the destroyed map must not throw, and no callback is expected to
        // arrive.
        gone.setOnMapClickListener(latLng -> seen.add("gone"));
        assertTrue(seen.isEmpty());
    }
}
