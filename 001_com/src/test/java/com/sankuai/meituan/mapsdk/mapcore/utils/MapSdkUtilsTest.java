/*
 * Checks withDefaultCameraPosition, which fills in a start camera when the options give none. The
 * default target follows the coordinate type, at zoom 10. The Hong Kong targets are used when the
 * configured render URL matches the SDK host. A camera already in the options is kept as the same
 * object. Also checks the twenty-character SDK key rule and that a missing key reads as an empty
 * string.
 */
package com.sankuai.meituan.mapsdk.mapcore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sankuai.meituan.mapsdk.maps.MapsInitializer;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.CoordinateType;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The camera a new map view starts at when its options give none, and the SDK key checks. */
@RunWith(RobolectricTestRunner.class)
public class MapSdkUtilsTest {

    @After
    public void forgetConfig() {
        // The compass config is set statically, so it is cleared after each test to keep a render
        // URL from moving later defaults.
        MapsInitializer.setCompassConfig(null);
    }

    @Test
    public void aMapWithoutACameraStartsOverBeijingInItsCoordinateSystemAtZoomTen() {
        // Null options with a second argument of 0 give the GCJ-02 constant itself, the same
        // instance, and zoom 10.
        CameraPosition plain = MapSdkUtils.withDefaultCameraPosition(null, 0).getCameraPosition();
        assertSame(MapDefaults.BEIJING_GCJ02, plain.target);
        assertEquals(10f, plain.zoom, 0f);
        MapViewOptions wgs = new MapViewOptions().setCoordinateType(CoordinateType.WGS84);
        assertSame(MapDefaults.BEIJING_WGS84, MapSdkUtils.withDefaultCameraPosition(wgs, 0).getCameraPosition().target);

        CameraPosition given = new CameraPosition(new LatLng(31.2, 121.5), 15f, 0f, 0f);
        MapViewOptions set = new MapViewOptions().setCameraPosition(given);
        assertSame(given, MapSdkUtils.withDefaultCameraPosition(set, 0).getCameraPosition());
    }

    @Test
    public void aRenderUrlOnTheSdkHostMovesTheDefaultToHongKong() {
        MapsInitializer.setCompassConfig(key -> "Map.RenderURL".equals(key) ? "https://api.maps.example/render" : null);
        assertSame(MapDefaults.HONG_KONG_GCJ02, MapSdkUtils.withDefaultCameraPosition(null, 0).getCameraPosition().target);
        // A second argument of 8 picks the WGS-84 target even with null options, the same result
        // as WGS84 set in the options.
        assertSame(MapDefaults.HONG_KONG_WGS84, MapSdkUtils.withDefaultCameraPosition(null, 8).getCameraPosition().target);
        MapViewOptions wgs = new MapViewOptions().setCoordinateType(CoordinateType.WGS84);
        assertSame(MapDefaults.HONG_KONG_WGS84, MapSdkUtils.withDefaultCameraPosition(wgs, 0).getCameraPosition().target);

        // With a render URL on another host, the GCJ-02 constant is expected even with 8.
        MapsInitializer.setCompassConfig(key -> "https://other.example/render");
        assertSame(MapDefaults.BEIJING_GCJ02, MapSdkUtils.withDefaultCameraPosition(null, 8).getCameraPosition().target);
    }

    @Test
    public void anSdkKeyNeedsTwentyCharactersAndAMissingOneIsRememberedAsEmpty() {
        // Surrounding spaces do not count: twenty characters pass and nineteen fail.
        assertTrue(MapSdkUtils.isValidSdkKey(" abcdefghij0123456789 "));
        assertFalse(MapSdkUtils.isValidSdkKey("abcdefghij012345678 "));
        assertFalse(MapSdkUtils.isValidSdkKey(null));
        assertEquals("", MapSdkUtils.getMapSdkKey(RuntimeEnvironment.getApplication()));
        assertEquals("", MapSdkUtils.getMapSdkKey(null));
    }
}
