/*
 * Drives a mini-program page's map through MsiApiDispatcher by API name and JSON arguments, then
 * inspects the MTMap behind the map component to confirm each call. Before each test an
 * MSCActivity is opened, a map with id "shops" is created by the "MSIMap" call, and the content
 * view is measured and laid out at 1080 by 1500. After each test the activity is destroyed, unless
 * the test already did so. The tests expect status 1201 when the map is missing or released and
 * 400 when arguments are bad.
 */
package com.meituan.msi.lib.map.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.msc.modules.container.MSCActivity;
import com.meituan.msi.MsiApiDispatcher;
import com.meituan.msi.bean.ApiContext;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A mini-program page's map: the page puts a map component on itself and works it by the MSI map calls. */
@RunWith(RobolectricTestRunner.class)
public class MsiMapApiTest {
    private ActivityController<MSCActivity> controller;
    private MsiApiDispatcher apis;

    @Before
    public void openThePageWithAMap() {
        // The app id and target path reach MSCActivity as intent extras.
        Intent intent = new Intent().putExtra("appId", "kmall").putExtra("targetPath", "/pages/index/index");
        controller = Robolectric.buildActivity(MSCActivity.class, intent).setup();
        apis = controller.get().getMsiApis();
        // Map creation is asserted here, so a failed creation stops each test at setup, before its
        // own steps run.
        assertEquals(ApiContext.STATUS_SUCCESS,
                call("MSIMap", "{\"mapId\":\"shops\",\"latitude\":31.23,\"longitude\":121.47,\"scale\":14}").status);
        View content = controller.get().findViewById(android.R.id.content);
        // Exact measure specs of 1080 by 1500 followed by layout give the views fixed bounds
        // before any call reads the camera or the screen markers.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1500);
    }

    @After
    public void closeThePage() {
        // Checks isDestroyed first because the page-closing test destroys the activity itself.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private ApiContext call(String name, String args) {
        // Arguments are parsed from a JSON string into a JsonObject, and the returned ApiContext
        // carries the status, errorMsg and data that the asserts read.
        return apis.invoke(name, JsonParser.parseString(args).getAsJsonObject());
    }

    private MTMap map() {
        // The component is found by a tag equal to the mapId "shops" given at creation. It is cast
        // to MscNativeMapDelegate to reach its MTMap.
        View component = controller.get().getWindow().getDecorView().findViewWithTag("shops");
        return ((MscNativeMapDelegate) component).getMapView().getMap();
    }

    @Test
    public void aCallByNameAddsAMarkerAndMovesTheCameraOnThePagesMap() {
        // The scale 14 passed at creation is expected as a camera zoom of 14.
        assertEquals(14f, map().getCameraPosition().zoom, 0.001f);

        ApiContext added = call("addMapMarkers",
                "{\"mapId\":\"shops\",\"markers\":[{\"id\":\"shop\",\"latitude\":31.231,\"longitude\":121.471,\"title\":\"Shop\"}]}");
        assertEquals(ApiContext.STATUS_SUCCESS, added.status);
        assertEquals(1, map().getMapScreenMarkers().size());
        assertEquals(new LatLng(31.231, 121.471), map().getMapScreenMarkers().get(0).getPosition());

        assertEquals(ApiContext.STATUS_SUCCESS, call("moveToMapLocation", "{\"mapId\":\"shops\",\"latitude\":31.3,\"longitude\":121.5}").status);
        assertEquals(121.5, map().getCameraPosition().target.longitude, 1e-9);
        // The centre comes back as a JsonObject in data. After moving to 31.3, 121.5, its latitude
        // reads 31.3.
        JsonObject center = (JsonObject) call("getMapCenterLocation", "{\"mapId\":\"shops\"}").data;
        assertEquals(31.3, center.get("latitude").getAsDouble(), 1e-9);

        assertEquals(ApiContext.STATUS_SUCCESS, call("removeMapMarkers", "{\"mapId\":\"shops\",\"ids\":[\"shop\"]}").status);
        assertTrue(map().getMapScreenMarkers().isEmpty());
    }

    @Test
    public void aCallWithoutItsMapOrWithBadArgumentsFails() {
        // Leaving out mapId, or naming an id with no map such as "other", gives status 1201.
        ApiContext noMap = call("addMapMarkers", "{\"markers\":[{\"id\":\"shop\",\"latitude\":31.231,\"longitude\":121.471}]}");
        assertEquals(1201, noMap.status);
        assertEquals("mscWrapperView not found", noMap.errorMsg);
        assertEquals(1201, call("setCamera", "{\"mapId\":\"other\",\"scale\":10}").status);

        // A marker without latitude and longitude is refused with 400, and nothing is added to the
        // map.
        ApiContext noPlace = call("addMapMarkers", "{\"mapId\":\"shops\",\"markers\":[{\"id\":\"shop\",\"title\":\"Shop\"}]}");
        assertEquals(400, noPlace.status);
        assertTrue(map().getMapScreenMarkers().isEmpty());
        assertEquals(400, call("includeMapPoints", "{\"mapId\":\"shops\",\"points\":[{\"latitude\":31}]}").status);
        assertEquals(400, call("translateMapMarker", "{\"mapId\":\"shops\",\"markerId\":\"gone\",\"destination\":{\"latitude\":31,\"longitude\":121}}").status);
        // MSIMap without a mapId fails with MsiApiDispatcher.ERROR_PARAM rather than 1201.
        assertEquals(MsiApiDispatcher.ERROR_PARAM, call("MSIMap", "{\"latitude\":31.23}").status);
    }

    @Test
    public void aCallAfterThePageClosedFindsItsMapReleased() {
        // After the activity is destroyed, the call still returns a context, but with status 1201
        // and the released-map message.
        controller.pause().stop().destroy();
        ApiContext late = call("getMapCenterLocation", "{\"mapId\":\"shops\"}");
        assertEquals(1201, late.status);
        assertEquals("map has released", late.errorMsg);
    }

    @Test
    public void linesTheRendererDrawsAreKeptByIdAndAnUpdateNeedsAKeptLine() {
        assertEquals(ApiContext.STATUS_SUCCESS, call("addPolylines", "{\"mapId\":\"shops\",\"polylines\":[{\"id\":\"route\","
                + "\"points\":[{\"latitude\":31.2,\"longitude\":121.4},{\"latitude\":31.3,\"longitude\":121.5}]}]}").status);
        assertEquals(400, call("updatePolylines", "{\"mapId\":\"shops\",\"polylines\":[{\"id\":\"other\",\"color\":\"#FF0000\"}]}").status);
        // Erasing "route" to index 1 succeeds the first time. The identical second erase is
        // refused with 400.
        assertEquals(ApiContext.STATUS_SUCCESS, call("eraseTo", "{\"mapId\":\"shops\",\"polylineId\":\"route\",\"index\":1}").status);
        assertEquals(400, call("eraseTo", "{\"mapId\":\"shops\",\"polylineId\":\"route\",\"index\":1}").status);
        JsonObject overlays = (JsonObject) call("getAllOverlays", "{\"mapId\":\"shops\"}").data;
        // getAllOverlays lists polyline ids under "polylines", and "route" is still kept after the
        // erase.
        assertEquals("route", overlays.getAsJsonArray("polylines").get(0).getAsString());

        assertEquals(ApiContext.STATUS_SUCCESS, call("removePolylines", "{\"mapId\":\"shops\",\"ids\":[\"route\"]}").status);
        assertEquals(0, ((JsonObject) call("getAllOverlays", "{\"mapId\":\"shops\"}").data).getAsJsonArray("polylines").size());
        // An empty geojson object is refused with 400.
        assertEquals(400, call("addDynamicMapGeoJSON", "{\"mapId\":\"shops\",\"name\":\"zones\",\"sourceId\":\"a\",\"geojson\":{}}").status);
    }
}
