/*
 * Runs each camera updater's computeCameraPosition against a 512 by 512 renderer whose current
 * camera looks at 0,0 with zoom 1, tilt 30 and bearing 45. Each updater reads its input from one
 * CameraUpdateMessage built by message(). The tests check what the updater keeps from the current
 * camera and what it derives from screen pixels. They also check when it returns null, or the
 * current position object unchanged.
 */
package com.sankuai.meituan.mapsdk.core.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateMessage;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateMessage.CameraUpdateType;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraUpdatersTest {
    /**
     * Zoom, tilt and bearing have different values, so each one can be seen carried over on its
     * own.
     */
    private static final CameraPosition CURRENT = new CameraPosition(new LatLng(0, 0), 1f, 30f, 45f);
    private final MapRenderer renderer = new MapRenderer(512, 512, CURRENT);

    /**
     * Only the type is set; every other field keeps its Java default, so each test fills in just
     * what its updater reads.
     */
    private static CameraUpdateMessage message(CameraUpdateType type) {
        CameraUpdateMessage message = new CameraUpdateMessage();
        message.type = type;
        return message;
    }

    @Test
    public void aNewPointKeepsTheCurrentZoomTiltAndBearing() {
        CameraUpdateMessage message = message(CameraUpdateType.NEW_LATLNG);
        message.latLng = new LatLng(31.23, 121.47);
        CameraPosition position = new LatLngCameraUpdater(message).computeCameraPosition(renderer);
        assertEquals(new LatLng(31.23, 121.47), position.target);
        assertEquals(1f, position.zoom, 0f);
        assertEquals(30f, position.tilt, 0f);
        assertEquals(45f, position.bearing, 0f);

        // With no current camera, the updater falls back to zoom 10 and bearing 0.
        CameraPosition noCamera = new LatLngCameraUpdater(message).computeCameraPosition(new MapRenderer(512, 512, null));
        assertEquals(10f, noCamera.zoom, 0f);
        assertEquals(0f, noCamera.bearing, 0f);
    }

    @Test
    public void aPanMovesTheTargetByTheScreenOffset() {
        // At zoom 1 the world is 512 pixels wide, so 128 pixels right is a quarter turn east.
        CameraUpdateMessage message = message(CameraUpdateType.SCROLL_BY);
        message.xPixel = 128f;
        // The screen centre sits at world pixel 256 of 512. Adding 128 gives 384, three quarters
        // of the way across, which is longitude 90.
        CameraPosition position = new ScrollCameraUpdater(message).computeCameraPosition(renderer);
        assertEquals(90d, position.target.longitude, 1e-6);
        assertEquals(0d, position.target.latitude, 1e-6);
        assertEquals(1f, position.zoom, 0f);
        // The scroll updater returns null for a message of any other type, here ZOOM_IN.
        assertNull(new ScrollCameraUpdater(message(CameraUpdateType.ZOOM_IN)).computeCameraPosition(renderer));
    }

    @Test
    public void zoomingAboutAFocusTargetsThePointUnderIt() {
        CameraUpdateMessage message = message(CameraUpdateType.ZOOM_BY);
        message.zoomAmount = 2f;
        message.focus = new Point(384, 256);
        // Zoom 1 plus 2 gives 3. The focus is 128 pixels right of the centre, so the target is
        // longitude 90, as in the pan. The bearing comes back NaN, not the current 45.
        CameraPosition position = new ZoomCameraUpdater(message).computeCameraPosition(renderer);
        assertEquals(3f, position.zoom, 0f);
        assertEquals(90d, position.target.longitude, 1e-6);
        assertTrue(Float.isNaN(position.bearing));

        // A bare ZOOM_OUT message gives a null target and zoom 0. ZOOM_IN gives null when the
        // renderer has no camera.
        CameraPosition zoomOut = new ZoomCameraUpdater(message(CameraUpdateType.ZOOM_OUT)).computeCameraPosition(renderer);
        assertNull(zoomOut.target);
        assertEquals(0f, zoomOut.zoom, 0f);
        assertNull(new ZoomCameraUpdater(message(CameraUpdateType.ZOOM_IN))
                .computeCameraPosition(new MapRenderer(512, 512, null)));
    }

    @Test
    public void boundsAreCentredOnScreenAndFallBackToTheCurrentCamera() {
        CameraUpdateMessage message = message(CameraUpdateType.NEW_LATLNG_BOUNDS);
        message.latLngBounds = new LatLngBounds(new LatLng(0, 0), new LatLng(0, 90));
        CameraPosition position = new CameraBoundsUpdater(message).computeCameraPosition(renderer);
        // The bounds run from longitude 0 to 90, so their centre is at 45.
        assertEquals(45d, position.target.longitude, 1e-6);
        // A quarter of the world (64 of 256 pixels at zoom 0) filling 512 pixels is zoom 3.
        assertEquals(3f, position.zoom, 1e-4);

        // A left padding of 600 is wider than the 512-pixel screen. The updater then returns the
        // very same CURRENT object.
        message.paddingLeft = 600;
        assertSame(CURRENT, new CameraBoundsUpdater(message).computeCameraPosition(renderer));
    }
}
