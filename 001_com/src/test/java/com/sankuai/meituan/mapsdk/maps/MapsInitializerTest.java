/*
 * Checks that initMapSDK stores the map type and app id and takes the screen density from the app,
 * and that a density override is capped and cleared by zero. The class runs at xxhdpi, giving a
 * density of 3.0, and tearDown clears any override so the app's density stands again.
 */
package com.sankuai.meituan.mapsdk.maps;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class MapsInitializerTest {
    @After
    public void tearDown() {
        // Zero clears the override, which densityOverrideIsCappedAndClearedByZero relies on too.
        DensityUtils.setDensity(0);
    }

    @Test
    public void initMapSdkGivesTheMapItsTypeAppIdAndTheAppsDensity() {
        Application app = RuntimeEnvironment.getApplication();
        MapsInitializer.initMapSDK(app, 3, 99, "", null);

        assertEquals(3, MapsInitializer.getMapType());
        assertEquals(99, MapsInitializer.getCatAppId());
        assertEquals(3.0f, DensityUtils.getDensity(), 0f);
        // Worked: 10 dp at density 3 is 30 px.
        assertEquals(30, DensityUtils.dip2px(10));
    }

    @Test
    public void densityOverrideIsCappedAndClearedByZero() {
        MapsInitializer.initMapSDK(RuntimeEnvironment.getApplication(), 3, 1, "", null);
        // An override of 12 is cut to 10.
        DensityUtils.setDensity(12);
        assertEquals(10f, DensityUtils.getDensity(), 0f);
        DensityUtils.setDensity(0);
        assertEquals(3.0f, DensityUtils.getDensity(), 0f);
    }
}
