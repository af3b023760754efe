package com.sankuai.meituan.mapsdk.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.amap.api.maps.TextureMapView;
import com.sankuai.meituan.mapsdk.gaodeadapter.GaodeMTMap;
import com.sankuai.meituan.mapsdk.gaodeadapter.GaodeMapViewAdapter;
import com.sankuai.meituan.mapsdk.gaodeadapter.GaodeTextureMapViewAdapter;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The map adapters pick the supplier's adapter by the map type when a view is made: a known type
 * whose module is not packaged, and an unknown type, fail at once; AMap's (type 0) is packaged.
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
            assertTrue(adapter.getInnerMapView(app, null, 0) instanceof com.amap.api.maps.MapView);
            assertEquals(0, adapter.getMapType());
        } finally {
            MapsInitializer.initMapSDK(app, before, MapsInitializer.getCatAppId(), "", null);
        }
    }

    /**
     * Type 0 is AMap: its adapter module is packaged, so the adapter makes AMap's map view (its
     * texture view in texture mode) and hands out the AMap map as the app's MTMap.
     */
    @Test
    public void theAMapTypeMakesAMapsViewAndMap() {
        SpecialMapAdapter adapter = new SpecialMapAdapter(0, false);
        assertTrue(adapter.getInnerMapView(app) instanceof com.amap.api.maps.MapView);
        assertTrue(adapter.getMapView() instanceof GaodeMapViewAdapter);
        assertTrue(adapter.getMap() instanceof GaodeMTMap);
        assertEquals(0, adapter.getMapType());
        // AMap's own map keeps the marker (its native renderer, which would draw it, is not loaded here).
        LatLng shop = new LatLng(31.2, 121.5);
        assertEquals(shop, adapter.getMap().addMarker(new MarkerOptions().position(shop)).getPosition());

        SpecialMapAdapter textureAdapter = new SpecialMapAdapter(0, true);
        assertTrue(textureAdapter.getInnerMapView(app) instanceof TextureMapView);
        assertTrue(textureAdapter.getMapView() instanceof GaodeTextureMapViewAdapter);
        assertTrue(textureAdapter.getMap() instanceof GaodeMTMap);
    }
}
