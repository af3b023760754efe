/*
 * Takes the KLMOrderMapView manager from the view managers that KLMReactPackage creates for a
 * React context on an order-detail RN page, and lays the manager's map view out at full width and
 * 1500 px high. The orderMapInfo prop goes in through updateMapInfo, and the tests read markers
 * and screen positions back from the map's projection to check how the camera fits the places. The
 * page is opened before each test and torn down after it. While a view is detached the manager
 * returns it again to the same page, and ending the page is expected to destroy its map.
 */
package com.priratia.xgfe.android.kmall.mrn.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.priratia.xgfe.android.kmall.commonwidget.KLMRNActivity;
import com.priratia.xgfe.android.kmall.mrn.KLMReactPackage;
import com.sankuai.meituan.mapsdk.core.widgets.ZoomControlView;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MapView;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The RN order page's map view ("KLMOrderMapView"), made by the app's React package on an RN page. */
@RunWith(RobolectricTestRunner.class)
public class MapViewManagerTest {
    /**
     * Two nearby places with different latitudes, so marker order can be checked by latitude
     * alone.
     */
    private static final LatLng DRIVER = new LatLng(31.230, 121.470);
    private static final LatLng SHOP = new LatLng(31.236, 121.478);

    private ActivityController<KLMRNActivity> controller;
    private ReactApplicationContext reactContext;
    private MapViewManager manager;
    private final int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;

    @Before
    public void openThePage() {
        controller = Robolectric.buildActivity(KLMRNActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("kmall://mrn?mrn_entry=order-detail"))).setup();
        // The context is resumed with the page before the managers are created.
        reactContext = new ReactApplicationContext(controller.get());
        reactContext.onHostResume(controller.get());
        // The manager is found by its exported name; if none matches, manager stays null and every
        // test fails on first use.
        for (ViewManager viewManager : new KLMReactPackage().createViewManagers(reactContext)) {
            if ("KLMOrderMapView".equals(viewManager.getName())) {
                manager = (MapViewManager) viewManager;
            }
        }
    }

    @After
    public void closeThePage() {
        // Pause, stop and destroy run in Android's order, so no test leaves a live page behind.
        controller.pause().stop().destroy();
    }

    /** A place as the bridge hands it on: a plain map inside the prop's map. */
    private static Map<String, Object> poi(LatLng at, String title) {
        Map<String, Object> poi = new HashMap<>();
        poi.put("latitude", at.latitude);
        poi.put("longitude", at.longitude);
        poi.put("title", title);
        return poi;
    }

    /** The page's orderMapInfo prop, through its @ReactProp setter; the bridge's map turns into nested plain maps. */
    private void render(ViewGroup view, Map<String, Object> orderMapInfo) {
        // toHashMap is overridden so the setter receives exactly the given nested plain maps, the
        // form the bridge converts a prop map into.
        manager.updateMapInfo(view, new JavaOnlyMap() {
            @Override
            public HashMap<String, Object> toHashMap() {
                return new HashMap<>(orderMapInfo);
            }
        });
    }

    private MapView showMap() {
        // Attaching the view to the content view and measuring and laying it out at exactly width
        // by 1500 gives the map a real size, which the projection needs to place points on screen.
        ViewGroup view = manager.createViewInstance(new ThemedReactContext(reactContext, controller.get()));
        // the page lays the map out across the screen, 1500 px high
        ((ViewGroup) controller.get().findViewById(android.R.id.content)).addView(view, new FrameLayout.LayoutParams(width, 1500));
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 1500);
        return (MapView) view;
    }

    private static List<Double> latitudes(List<Marker> markers) {
        List<Double> result = new ArrayList<>();
        for (Marker marker : markers) {
            result.add(marker.getPosition().latitude);
        }
        return result;
    }

    @Test
    public void theOrderMapShowsTheDriverAndTheShopInItsVisibleTop() {
        MapView mapView = showMap();
        MTMap map = mapView.getMap();
        assertNotNull("the view holds its map", map);
        ZoomControlView zoomControls = null;
        for (int i = 0; i < mapView.getChildCount(); i++) {
            if (mapView.getChildAt(i) instanceof ZoomControlView) {
                zoomControls = (ZoomControlView) mapView.getChildAt(i);
            }
        }
        // The loop keeps the last ZoomControlView child. One is expected to exist, and it must be
        // hidden.
        assertEquals("the page has its own zoom buttons", View.GONE, zoomControls.getVisibility());

        Map<String, Object> info = new HashMap<>();
        info.put("deliveryInfo", poi(DRIVER, "骑手"));
        info.put("receiveInfo", poi(SHOP, "门店"));
        // mapVisibleHeight 600 limits the fit to the top 600 px of the 1500 px view.
        info.put("mapVisibleHeight", 600.0);
        render(mapView, info);

        assertEquals(List.of(DRIVER.latitude, SHOP.latitude), latitudes(map.getMapScreenMarkers()));
        // both show within the top 600 px less the 100 px padding, around their midpoint
        for (LatLng place : List.of(DRIVER, SHOP)) {
            Point at = map.getProjection().toScreenLocation(place);
            assertTrue(place + " at " + at, at.x >= 99 && at.x <= width - 99 && at.y >= 99 && at.y <= 501);
        }
        // The midpoint of the two places maps to the middle of the visible band: x near width / 2
        // and y near 300, which is 600 / 2, each within 1 px.
        Point centre = map.getProjection().toScreenLocation(new LatLng((DRIVER.latitude + SHOP.latitude) / 2,
                (DRIVER.longitude + SHOP.longitude) / 2));
        assertEquals(width / 2, centre.x, 1);
        assertEquals(300, centre.y, 1);

        // a later render replaces the markers: a shop alone is centred
        render(mapView, Map.of("receiveInfo", poi(SHOP, "门店")));
        assertEquals(List.of(SHOP.latitude), latitudes(map.getMapScreenMarkers()));
        // A single place has nothing to fit, so it sits at the centre of the whole view: y 750 is
        // half of 1500, not of the visible 600.
        assertEquals(new Point(width / 2, 750), map.getProjection().toScreenLocation(SHOP));

        // once RN has taken the view down, the same page gets the same map view back; its end destroys the map
        ((ViewGroup) mapView.getParent()).removeView(mapView);
        assertSame(mapView, manager.createViewInstance(new ThemedReactContext(reactContext, controller.get())));
        // Finishing the page and destroying the host must release the map, so getMap returns null.
        controller.get().finish();
        reactContext.onHostDestroy();
        assertNull(mapView.getMap());
    }

    @Test
    public void aSecondMapOnThePageGetsItsOwnView() {
        // The first view is still attached when the second is requested, so the manager must
        // create a new view; each showMap attaches its view to the content view.
        MapView first = showMap();
        MapView second = showMap();
        assertNotSame(first, second);
        assertSame(controller.get().findViewById(android.R.id.content), second.getParent());
    }
}
