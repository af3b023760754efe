package com.sankuai.meituan.mapsdk.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The map adapters pick the supplier's adapter by the map type when a view is made: a known type
 * whose module is not packaged, and an unknown type, fail at once.
 */
@RunWith(RobolectricTestRunner.class)
public class MapAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSuppliersAdapterThatIsNotPackagedFailsTheView() {
        SpecialMapAdapter adapter = new SpecialMapAdapter(3, false);
        assertEquals(3, adapter.getMapType());
        try {
            adapter.getInnerMapView(app);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("please check target module exist", e.getMessage());
        }
    }

    @Test
    public void theDynamicAdapterReadsTheInitializersTypeForEachView() {
        int before = MapsInitializer.getMapType();
        try {
            MapsInitializer.initMapSDK(app, 7, MapsInitializer.getCatAppId(), "", null);
            DynamicMapAdapter adapter = new DynamicMapAdapter(false);
            try {
                adapter.getInnerMapView(app, null);
                fail();
            } catch (IllegalStateException e) {
                assertTrue(e.getMessage().endsWith("mapType=7"));
            }
            assertEquals(7, adapter.getMapType());

            MapsInitializer.initMapSDK(app, 0, MapsInitializer.getCatAppId(), "", null);
            try {
                adapter.getInnerMapView(app, null, 0);
                fail();
            } catch (IllegalArgumentException e) {
                assertEquals(0, adapter.getMapType());
            }
        } finally {
            MapsInitializer.initMapSDK(app, before, MapsInitializer.getCatAppId(), "", null);
        }
    }
}
