/*
 * Checks the camera positions that CameraUpdateFactory's updates lead to once their messages are
 * carried out by LatLngCameraUpdater and CameraBoundsUpdater. Each update's message is handed to
 * an updater, whose computeCameraPosition starts from the renderer's current camera. The renderer
 * starts at zoom 10, tilt 20 and bearing 30, so any value an update keeps can be seen in the
 * result.
 */
package com.sankuai.meituan.mapsdk.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sankuai.meituan.mapsdk.core.camera.CameraBoundsUpdater;
import com.sankuai.meituan.mapsdk.core.camera.LatLngCameraUpdater;
import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Camera changes made by the factory, carried out by the map's camera updaters on the renderer. */
@RunWith(RobolectricTestRunner.class)
public class CameraUpdateFactoryTest {
    /**
     * A 1000 px square renderer whose camera starts at zoom 10, tilt 20, bearing 30; these
     * distinct values let each one be traced.
     */
    private final MapRenderer renderer =
            new MapRenderer(1000, 1000, new CameraPosition(new LatLng(39.9, 116.4), 10f, 20f, 30f));
    /**
     * Worked: the longitude centre is (121.0 + 121.8) / 2 = 121.4, the value the fitted target
     * must reach.
     */
    private final LatLngBounds bounds = new LatLngBounds(new LatLng(31.0, 121.0), new LatLng(31.4, 121.8));

    @Test
    public void aNewPlaceKeepsZoomTiltAndBearingAndBoundsAreFittedAroundTheirCentre() {
        CameraPosition moved = new LatLngCameraUpdater(
                CameraUpdateFactory.newLatLng(new LatLng(31.2, 121.5)).getCameraUpdateMessage()).computeCameraPosition(renderer);
        assertEquals(31.2, moved.target.latitude, 1e-9);
        assertEquals(10f, moved.zoom, 0f);
        assertEquals(20f, moved.tilt, 0f);
        assertEquals(30f, moved.bearing, 0f);

        CameraPosition fitted = new CameraBoundsUpdater(
                CameraUpdateFactory.newLatLngBounds(bounds, 0).getCameraUpdateMessage()).computeCameraPosition(renderer);
        assertEquals(121.4, fitted.target.longitude, 1e-6);
        // Fitting a 0.8 degree wide box into 1000 px needs a closer zoom than the starting 10.
        assertTrue(fitted.zoom > 10f);
    }

    @Test
    public void sidePaddingsGoToTheirOwnSidesAndLeaveLessRoom() {
        // The arguments run top, left, bottom, right, as the asserts that follow show: 20, 400,
        // 30, 10.
        CameraUpdateMessage rect = CameraUpdateFactory.newLatLngBoundsRect(bounds, 20, 400, 30, 10).getCameraUpdateMessage();
        assertEquals(400, rect.paddingLeft);
        assertEquals(10, rect.paddingRight);
        assertEquals(20, rect.paddingTop);
        assertEquals(30, rect.paddingBottom);
        CameraPosition plain = new CameraBoundsUpdater(
                CameraUpdateFactory.newLatLngBounds(bounds, 0).getCameraUpdateMessage()).computeCameraPosition(renderer);
        CameraPosition padded = new CameraBoundsUpdater(rect).computeCameraPosition(renderer);
        // 410 px of side padding narrows the room, so the bounds fit only at a lower zoom.
        assertTrue(padded.zoom < plain.zoom);
        // A single padding value goes to every side.
        CameraUpdateMessage even = CameraUpdateFactory.newLatLngBounds(bounds, 25).getCameraUpdateMessage();
        assertEquals(25, even.paddingLeft);
        assertEquals(25, even.paddingBottom);
    }
}
