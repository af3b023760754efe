/*
 * Checks MapProjectionImpl over a 1080 x 1920 renderer whose camera is centred on CENTER at zoom
 * 12: geo points mapped to screen points and back, the visible bounds, a point seen under a
 * different camera, projected meters and meters per pixel, and fitting a camera to bounds above a
 * minimum zoom. A map built with a null renderer is expected to answer null, an empty array or
 * zero instead of throwing.
 */
package com.sankuai.meituan.mapsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Point;

import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.PointD;
import com.sankuai.meituan.mapsdk.maps.model.VisibleRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A map's projection: where a place falls on the screen, what the screen shows, and meters. */
@RunWith(RobolectricTestRunner.class)
public class MapProjectionImplTest {
    private static final LatLng CENTER = new LatLng(39.9, 116.4);

    /**
     * The camera target CENTER sits at the screen centre, which lets expected pixels be worked out
     * from the view size.
     */
    private final MapProjectionImpl projection =
            new MapProjectionImpl(new MapImpl(new MapRenderer(1080, 1920, new CameraPosition(CENTER, 12f, 0f, 0f))));

    @Test
    public void aPlaceIsPlacedOnTheScreenAndReadBackFromIt() {
        // Half of 1080 by 1920, the screen centre.
        assertEquals(new Point(540, 960), projection.toScreenLocation(CENTER));
        LatLng east = new LatLng(39.9, 116.45);
        Point p = projection.toScreenLocation(east);
        // Same latitude as the camera target, so the same screen row.
        assertEquals(960, p.y);
        LatLng back = projection.fromScreenLocation(p);
        // A Point holds whole pixels, so reading it back loses a little precision; hence the 5e-4
        // degree tolerance.
        assertEquals(116.45, back.longitude, 5e-4);

        // The screen shows a box around the camera's target.
        LatLngBounds shown = projection.getVisibleRegion().getLatLngBounds();
        assertEquals(true, shown.southwest.latitude < 39.9 && shown.northeast.latitude > 39.9);
        assertEquals(true, shown.southwest.longitude < 116.4 && shown.northeast.longitude > 116.4);

        // Under another camera the same point is elsewhere.
        Point[] moved = projection.toScreenLocations(new LatLng[]{CENTER}, new CameraPosition(east, 12f, 0f, 0f), null);
        assertEquals(960, moved[0].y);
        assertEquals(540 - (p.x - 540), moved[0].x);
    }

    @Test
    public void projectedMetersCountDownFromTheTopOfTheWorldAndGoBack() {
        PointD origin = projection.toProjectedMetersForLatLng(new LatLng(0, 0));
        assertEquals(0, origin.x, 1e-6);
        // At latitude 0 and longitude 0, x is 0 and y is a large positive value, counted from the
        // top of the world.
        assertEquals(2.0037508342789244E07, origin.y, 1e-3);
        PointD beijing = projection.toProjectedMetersForLatLng(CENTER);
        // The conversion back is expected to return the input to within 1e-9 degrees.
        LatLng back = projection.fromProjectedMeters(beijing);
        assertEquals(39.9, back.latitude, 1e-9);
        assertEquals(116.4, back.longitude, 1e-9);
        // The expected meters per pixel at the equator at zoom 0.
        assertEquals(156543.03, projection.getMetersPerPixelAtLatitude(new LatLng(0, 0), 0), 0.01);
    }

    @Test
    public void aMapWithoutItsEngineAnswersNothingAndBoundsFitAboveTheMinimumZoom() {
        MapProjectionImpl closed = new MapProjectionImpl(new MapImpl(null));
        assertNull(closed.toScreenLocation(CENTER));
        assertNull(closed.getVisibleRegion());
        assertEquals(0, closed.fromScreenLocations(new Point[]{new Point(1, 1)}, null, null).length);
        // The y of a map without a renderer equals that of PointD(0, 0).
        assertEquals(new PointD(0, 0).y, closed.toProjectedMetersForLatLng(CENTER).y, 0);

        LatLngBounds wide = new LatLngBounds(new LatLng(-60, -170), new LatLng(60, 170));
        // Bounds this wide would need a lower zoom than 3, the last argument, so the fitted zoom
        // is held at 3.
        CameraPosition fit = projection.cameraCenterZoomForLatLngBounds(1080, 1920, wide, new int[4], 3);
        assertEquals(3f, fit.zoom, 0f);
        LatLngBounds small = new LatLngBounds(new LatLng(39.8, 116.3), new LatLng(40.0, 116.5));
        // Small bounds around CENTER fit at a much closer zoom.
        assertEquals(true, projection.cameraCenterZoomForLatLngBounds(1080, 1920, small, new int[4], 3).zoom > 10);
    }
}
