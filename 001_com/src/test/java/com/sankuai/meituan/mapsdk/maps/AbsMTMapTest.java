/*
 * Tests a MapImpl drawn by a 1000 by 1000 MapRenderer and attached to a MapView laid out at the
 * same size. The tests cover fitting the camera to markers and to the location marker, clearing,
 * replacing listeners, destroying the map, wiring a location source, reporting load times,
 * checking coordinates and changing tilt. setUp sets the core context first, then builds the map,
 * initialises its gesture handler's camera, and sizes the view before handing it to the map, so
 * each test starts on a fresh, sized map. Results are read back through the camera position, the
 * projection or the map's overlay keeper.
 */
package com.sankuai.meituan.mapsdk.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.location.Location;
import android.support.annotation.NonNull;
import android.view.View;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.annotations.MapAnnotation;
import com.sankuai.meituan.mapsdk.core.interfaces.MarkerData;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;
import com.sankuai.meituan.mapsdk.maps.interfaces.LocationSource;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapGestureListener;
import com.sankuai.meituan.mapsdk.maps.interfaces.MapReset;
import com.sankuai.meituan.mapsdk.maps.interfaces.RemovableOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.ZoomMode;
import com.sankuai.meituan.mapsdk.maps.model.Arc;
import com.sankuai.meituan.mapsdk.maps.model.ArcOptions;
import com.sankuai.meituan.mapsdk.maps.model.Arrow;
import com.sankuai.meituan.mapsdk.maps.model.ArrowOptions;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.Circle;
import com.sankuai.meituan.mapsdk.maps.model.CircleOptions;
import com.sankuai.meituan.mapsdk.maps.model.DynamicMap;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlay;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlay;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.MapLocation;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.PointD;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.PolygonOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;
import com.sankuai.meituan.mapsdk.maps.model.Projection;
import com.sankuai.meituan.mapsdk.maps.model.RestrictBoundsFitMode;
import com.sankuai.meituan.mapsdk.maps.model.TileCacheType;
import com.sankuai.meituan.mapsdk.maps.model.TrafficStyle;
import com.sankuai.meituan.mapsdk.maps.model.TransitionMode;
import com.sankuai.meituan.mapsdk.maps.model.WeatherEffect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * AbsMTMap's own jobs: fitting the camera to overlays and the map's location, the location
 * helper, and the load time report. The map under test joins AbsMTMap to the built map
 * (MapImpl: camera, markers on the renderer), as the SDK's map classes do.
 */
@RunWith(RobolectricTestRunner.class)
public class AbsMTMapTest {
    /**
     * NORTH and SOUTH share a longitude and differ by 0.05 degrees of latitude, so a fit stacks
     * them on one vertical line; that is why the north point's x is expected at 500, the middle of
     * the 1000 px view.
     */
    private static final LatLng NORTH = new LatLng(31.25, 121.47);
    private static final LatLng SOUTH = new LatLng(31.20, 121.47);

    private MapImpl map;
    private MapView view;

    @Before
    public void setUp() {
        // The core context is set before any map object is made, as the map constructed next runs
        // inside it.
        MapCoreContext.setContext(RuntimeEnvironment.getApplication());
        map = new MapImpl(new MapRenderer(1000, 1000, null));
        // With a null argument the gesture handler's camera starts from whatever default it has,
        // since the renderer was also given no camera position.
        map.getGestureHandler().initCamera(null);
        view = new MapView(RuntimeEnvironment.getApplication(), 0);
        // The view needs a real size for a fit to act; nothingToFitOrNoSizeLeavesTheCamera later
        // lays it out at zero to check the opposite case.
        view.layout(0, 0, 1000, 1000);
        map.setMapView(view);
    }

    @Test
    public void fittingTwoMarkersLeavesRoomForTheirIcons() {
        Marker north = map.addMarker(new MarkerOptions().position(NORTH));
        Marker south = map.addMarker(new MarkerOptions().position(SOUTH));
        // The elements, cast to MapReset, are accepted as the RemovableOverlay list that
        // fitElement takes.
        List<RemovableOverlay> overlays = Arrays.asList((MapReset) north.getMapElement(), (MapReset) south.getMapElement());

        map.fitElement(overlays, false, false, false, 50);

        Point northPoint = map.getProjection().toScreenLocation(NORTH);
        Point southPoint = map.getProjection().toScreenLocation(SOUTH);
        // the pins are 60 px tall and stand on their points: room for the north pin's head is
        // made above it, at the scale of the whole 1000 px view (so 60 * 900 / 1000 px inside the
        // padding); the south point sits on the padding (nothing of its pin is below the point)
        assertEquals(50 + 54, northPoint.y, 2);
        assertEquals(1000 - 50, southPoint.y, 3);
        assertEquals(500, northPoint.x, 1);

        map.fitElement(overlays, false, true, false, 10, 20, 30, 40);
        // top 10 and bottom 20 are kept as such (the pin's room: 60 * 970 / 1000)
        assertEquals(10 + 58, map.getProjection().toScreenLocation(NORTH).y, 2);
        assertEquals(1000 - 20, map.getProjection().toScreenLocation(SOUTH).y, 2);
    }

    @Test
    public void clearKeepsTheSelectedMarkerAndOneCameraListenerIsSetAtATime() {
        // The marker made with select(true) is the one clear is expected to leave in place.
        Marker selected = map.addMarker(new MarkerOptions().position(SOUTH).select(true));
        Marker other = map.addMarker(new MarkerOptions().position(NORTH));

        map.clear();

        assertTrue(((MapAnnotation) other.getMapElement()).isRemoved());
        assertFalse(((MapAnnotation) selected.getMapElement()).isRemoved());
        // After clear the overlay keeper holds nothing but the selected marker's element.
        assertEquals(Collections.singleton(selected.getMapElement()), new HashSet<>(map.getOverlayKeeper().getElements()));

        List<String> told = new ArrayList<>();
        map.setOnCameraChangeListener(new Told("first", told));
        // Setting a second listener replaces the first rather than adding to it, so "first" never
        // shows up in told.
        map.setOnCameraChangeListener(new Told("second", told));
        map.moveCamera(CameraUpdateFactory.newLatLng(NORTH));
        // One moveCamera gives two onCameraChange calls, and both reach only the second listener.
        assertEquals(Arrays.asList("second", "second"), told);

        // Once destroyed, the map hands out no marker and tells no listener of camera moves, so
        // told is unchanged at the end.
        map.destroy();
        assertNull(map.addMarker(new MarkerOptions().position(NORTH)));
        map.moveCamera(CameraUpdateFactory.newLatLng(SOUTH));
        assertEquals(Arrays.asList("second", "second"), told);
    }

    /** Notes its name at each camera change. */
    private static class Told implements MTMap.OnCameraChangeListener {
        private final String name;
        private final List<String> told;

        Told(String name, List<String> told) {
            this.name = name;
            this.told = told;
        }

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            told.add(name);
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
        }
    }

    @Test
    public void nothingToFitOrNoSizeLeavesTheCamera() {
        CameraPosition before = map.getCameraPosition();
        // no overlay handed out, the location asked for but off
        map.fitAllElement(true, false, false, 50);
        Marker north = map.addMarker(new MarkerOptions().position(NORTH));
        List<RemovableOverlay> overlays = Collections.singletonList((MapReset) north.getMapElement());

        // An empty overlay list is also a no-op.
        map.fitElement(new ArrayList<>(), false, false, false, 50);
        // A zero-sized view leaves no room to fit into, so even a real marker does not move the
        // camera.
        view.layout(0, 0, 0, 0);
        map.fitElement(overlays, false, false, false, 50);

        // All three calls together must leave the camera equal to the one read at the start.
        assertEquals(before, map.getCameraPosition());
    }

    @Test
    public void theLocationSourceFeedsTheMapAndItsListener() {
        List<String> seen = new ArrayList<>();
        // One-slot array so the anonymous source can store the listener the map hands to activate
        // and the test can use it afterwards.
        LocationSource.OnLocationChangedListener[] started = new LocationSource.OnLocationChangedListener[1];
        map.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener listener) {
                started[0] = listener;
            }

            @Override
            public void deactivate() {
                started[0] = null;
            }
        });
        map.setOnLocationChangedListener(location -> seen.add(location.getLatitude() + "," + location.getLongitude()));
        // Setting the source does not activate it; only enabling my-location does, on the next
        // line.
        assertNull(started[0]);
        map.setMyLocationEnabled(true);
        assertNotNull(started[0]);

        Location fix = new Location("gps");
        fix.setLatitude(SOUTH.latitude);
        fix.setLongitude(SOUTH.longitude);
        // The fix is fed in through the listener the map gave to the source, the same route a real
        // source would take.
        started[0].onLocationChanged(fix);

        MapLocation location = map.getCurrentMapLocation();
        assertEquals(SOUTH.latitude, location.getLatitude(), 1e-9);
        // The app's listener gets exactly one call, carrying the fix's latitude and longitude.
        assertEquals(Collections.singletonList(SOUTH.latitude + "," + SOUTH.longitude), seen);
        // the location is shown by a marker of the map
        assertEquals(1, map.getOverlayKeeper().getElements().size());
        MapReset locationMarker = (MapReset) map.getOverlayKeeper().getElements().iterator().next();
        assertEquals(SOUTH, locationMarker.getPosition());

        // the location's own marker is left out of a fit unless the location is asked for
        CameraPosition before = map.getCameraPosition();
        // A fit of only the location marker, with the location flag off, leaves nothing to fit.
        map.fitElement(Collections.singletonList(locationMarker), false, false, false, 50);
        assertEquals(before, map.getCameraPosition());
        // With the location flag on, fitAllElement centres the camera on the last fix.
        map.fitAllElement(true, false, false, 50);
        CameraPosition camera = map.getCameraPosition();
        assertEquals(SOUTH.latitude, camera.target.latitude, 1e-6);
        assertEquals(SOUTH.longitude, camera.target.longitude, 1e-6);

        // Turning the location off deactivates the source, drops the current location and removes
        // its marker.
        map.setMyLocationEnabled(false);
        assertNull(started[0]);
        assertNull(map.getCurrentMapLocation());
        assertTrue(((MapAnnotation) locationMarker).isRemoved());

        map.setMyLocationEnabled(true);
        // destroy deactivates a source that was active, and enabling the location afterwards
        // neither activates it nor gives back a style.
        map.destroy();
        assertNull(started[0]);
        map.setMyLocationEnabled(true);
        assertNull(started[0]);
        assertNull(map.getMyLocationStyle());
    }

    @Test
    public void loadTimesAreCountedFromTheViewsCreationLessItsIdleTime() {
        // The array is the view's own, so the values written here are the ones the report reads.
        long[] stamps = view.getTimestamps();
        stamps[0] = 1000;
        stamps[1] = 1500;
        stamps[2] = 1800;
        Map<String, Object> times = new HashMap<>();
        times.put("map_will_load", 2000L);
        times.put("map_finish_load", 2500);

        map.reportMapLoadTime(1, times);

        // Worked: 2000 - 1000 = 1000 ms since the view's creation stamp, less the 1800 - 1500 =
        // 300 ms between the other two stamps, gives 700.
        assertEquals(700L, times.get("map_will_load"));
        // only a Long counts as a stamp
        assertEquals(-1L, times.get("map_finish_load"));
        // The report adds the map's width, the 1000 px set up for the view and the renderer.
        assertEquals(1000, times.get("map_width"));

        // With no creation stamp the value is left as it was given.
        stamps[0] = 0;
        Map<String, Object> notStarted = new HashMap<>();
        notStarted.put("map_will_load", 2000L);
        map.reportMapLoadTime(1, notStarted);
        assertEquals(2000L, notStarted.get("map_will_load"));
    }

    @Test
    public void onlyAPointWithAZeroPartIsReported() {
        // A LatLng with a zero latitude is reported (true); NORTH, with no zero part, is not.
        assertTrue(map.checkLatLng(getClass(), "addMarker", 1, new LatLng(0, 121.47), "trace"));
        assertFalse(map.checkLatLng(getClass(), "addMarker", 1, NORTH, "trace"));
    }

    @Test
    public void changingTheTiltKeepsWhereTheCameraLooks() {
        // The constructor takes target, zoom, tilt, bearing, so this camera starts at tilt 0 and
        // bearing 30.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(NORTH, 15f, 0f, 30f)));

        map.changeTilt(40f);

        CameraPosition camera = map.getCameraPosition();
        assertEquals(NORTH.latitude, camera.target.latitude, 1e-6);
        assertEquals(NORTH.longitude, camera.target.longitude, 1e-6);
        assertEquals(15f, camera.zoom, 1e-3);
        assertEquals(30f, camera.bearing, 1e-3);
        // Only the tilt changed; the target, zoom and bearing read back as before.
        assertEquals(40f, camera.tilt, 1e-3);
    }
}
