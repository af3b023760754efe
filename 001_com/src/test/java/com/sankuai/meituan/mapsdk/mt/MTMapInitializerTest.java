/*
 * Checks how the map SDK starts on a machine without its native libraries: starting must not fail,
 * the SDK stays unloaded, and the map info line and the render host lookup still answer.
 */
package com.sankuai.meituan.mapsdk.mt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.sankuai.meituan.mapsdk.maps.model.MTMapEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The map SDK's start: its native libraries, the render host and the map info line. */
@RunWith(RobolectricTestRunner.class)
public class MTMapInitializerTest {

    @Test
    public void withoutTheNativeLibrariesTheSdkStaysUnloadedAndTheInfoLineStillNamesTheVersions() {
        // Starting with a key must return normally although the native load fails, so later calls
        // can still run.
        MTMapInitializer.initMapSDK("key");
        assertFalse("no map-render library on this machine", MTMapInitializer.isLoaded());

        String info = MTMapController.getMapInfo();
        assertTrue(info, info.startsWith("app_ver="));
        assertTrue(info, info.contains("&mapsdk_ver=5.1238.400.2&render_ver="));
        assertTrue(info, info.endsWith("&osVersion=Android " + Build.VERSION.RELEASE));
    }

    @Test
    public void theRenderHostFollowsTheEnvironmentAndANullHostIsRefused() {
        // Each environment maps to its own base address, each ending in a slash.
        assertEquals("http://map-stage.example/", MTMapInitializer.hostEnumToString(MTMapEnv.STAGE));
        assertEquals("https://map-iot.example/", MTMapInitializer.hostEnumToString(MTMapEnv.IOT));
        assertEquals("https://map-api.example/", MTMapInitializer.hostEnumToString(MTMapEnv.PRODUCT));
        // A null host is refused with false rather than with an exception.
        assertFalse(MTMapInitializer.setRenderHost("test", null, null, null));
    }
}
