/*
 * Checks OrderDetailMapLayout's map card under Robolectric, placed in an activity's content view
 * at 800 px wide and laid out by hand. The test keeps the order a host must follow. Before the
 * MapView's onCreate there is no map and taps change nothing. After onCreate, setupMap hides the
 * SDK's own zoom control, renderOrder puts one driver and one shop marker on the map and fits the
 * camera around them, and the card's zoom buttons move one level per tap. fitBounds restores the
 * fitted zoom, and refresh taps count only once a callback is set.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.data.resp.OrderMapInfo;
import com.sankuai.meituan.mapsdk.core.widgets.ZoomControlView;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MapView;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The order detail's map card: the driver and the shop on its map, its own zoom and refresh buttons. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailMapLayoutTest {
    /**
     * Two nearby points, close enough that both fit on screen at a usable zoom; the fitted view is
     * checked against their midpoint.
     */
    private static final LatLng DRIVER = new LatLng(31.230, 121.470);
    private static final LatLng SHOP = new LatLng(31.236, 121.478);

    /**
     * Builds a PoiInfo with only its position and a title set.
     */
    private static OrderMapInfo.PoiInfo poi(LatLng at) {
        OrderMapInfo.PoiInfo poi = new OrderMapInfo.PoiInfo();
        poi.setLatitude(at.latitude);
        poi.setLongitude(at.longitude);
        poi.setTitle("t");
        return poi;
    }

    /**
     * Clicks the view, then idles the main looper so any work the click posts has run before the
     * next assertion.
     */
    private static void tap(OrderDetailMapLayout card, int id) {
        card.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theCardShowsTheDriverAndTheShopAndZoomsByItsButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailMapLayout card = new OrderDetailMapLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(card,
                new FrameLayout.LayoutParams(800, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Width is exact at 800 and height unspecified, so the card takes its own measured height,
        // which layout then uses.
        card.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        card.layout(0, 0, 800, card.getMeasuredHeight());
        MapView mapView = card.getMapView();
        // before its host starts the map view there is no map: the buttons change nothing
        tap(card, R.id.iv_zoom_in);
        assertNull(mapView.getMap());

        // the host starts the map view, then the card sets the map up: the SDK's zoom buttons go
        mapView.onCreate(null);
        card.setupMap();
        MTMap map = mapView.getMap();
        // Every ZoomControlView the SDK added under the MapView must be GONE. If there is none,
        // the loop asserts nothing.
        for (int i = 0; i < mapView.getChildCount(); i++) {
            if (mapView.getChildAt(i) instanceof ZoomControlView) {
                assertEquals(View.GONE, mapView.getChildAt(i).getVisibility());
            }
        }

        OrderMapInfo info = new OrderMapInfo();
        info.setDeliveryInfo(poi(DRIVER));
        info.setReceiveInfo(poi(SHOP));
        card.renderOrder(info);
        // Rendered twice on purpose: if a render added to the previous markers instead of
        // replacing them, the list below would hold four.
        card.renderOrder(info);

        // one driver and one shop (a render replaces the last), inside the map less 40 dp, around their midpoint
        List<LatLng> shown = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            shown.add(marker.getPosition());
        }
        // List.of compares order as well, so the driver's marker must come before the shop's.
        assertEquals(List.of(DRIVER, SHOP), shown);
        int width = mapView.getWidth();
        int height = mapView.getHeight();
        // 40 dp in pixels; at density 2.0 this is 80 px. Each marker must be at least that far
        // from every edge, with 1 px of slack for rounding.
        int padding = (int) (40 * activity.getResources().getDisplayMetrics().density);
        for (LatLng place : shown) {
            Point at = map.getProjection().toScreenLocation(place);
            assertTrue(place + " at " + at, at.x >= padding - 1 && at.x <= width - padding + 1
                    && at.y >= padding - 1 && at.y <= height - padding + 1);
        }
        // The midpoint of the two points must project to the map's centre within 1 px.
        Point centre = map.getProjection().toScreenLocation(new LatLng((DRIVER.latitude + SHOP.latitude) / 2,
                (DRIVER.longitude + SHOP.longitude) / 2));
        assertEquals(width / 2, centre.x, 1);
        assertEquals(height / 2, centre.y, 1);

        // The zoom after fitting is the reference for the button steps.
        float fitted = map.getCameraPosition().zoom;
        tap(card, R.id.iv_zoom_in);
        assertEquals(fitted + 1, map.getCameraPosition().zoom, 1e-3);
        tap(card, R.id.iv_zoom_out);
        // Two zoom-outs from fitted+1 land at fitted-1, so each button moves exactly one level.
        tap(card, R.id.iv_zoom_out);
        assertEquals(fitted - 1, map.getCameraPosition().zoom, 1e-3);
        // Refitting to the same two markers must give back the fitted zoom.
        card.fitBounds();
        assertEquals(fitted, map.getCameraPosition().zoom, 1e-3);

        // refresh goes to the host's listener once one is set
        int[] refreshed = new int[1];
        // This tap comes before any callback is set: it must not throw and is not counted, so only
        // the tap after setCallback makes the count 1.
        tap(card, R.id.iv_refresh);
        card.setCallback(() -> refreshed[0]++);
        tap(card, R.id.iv_refresh);
        assertEquals(1, refreshed[0]);
    }
}
