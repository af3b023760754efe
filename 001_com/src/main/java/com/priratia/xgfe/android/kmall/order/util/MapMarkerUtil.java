package com.priratia.xgfe.android.kmall.order.util;

import android.view.View;

import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MapView;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;

import java.util.List;

/**
 * The order map's markers and camera: each marker is drawn with a picture of its view; a map view
 * that holds no map is left alone.
 */
public final class MapMarkerUtil {

    /** The room, in dp, left around the fitted markers on each side. */
    private static final int FIT_PADDING_DP = 40;

    private MapMarkerUtil() {
    }

    /** A place and the view that marks it. */
    public static class MarkerItem {
        public final LatLng latLng;
        public final View view;

        public MarkerItem(LatLng latLng, View view) {
            this.latLng = latLng;
            this.view = view;
        }
    }

    public static void clearMarkers(MapView mapView) {
        MTMap map = mapView.getMap();
        if (map != null) {
            map.clear();
        }
    }

    public static void addMarkers(MapView mapView, MarkerItem... items) {
        MTMap map = mapView.getMap();
        if (map == null) {
            return;
        }
        for (MarkerItem item : items) {
            map.addMarker(new MarkerOptions().position(item.latLng).icon(BitmapDescriptorFactory.fromView(item.view)));
        }
    }

    /** Centres the camera on the place, at the zoom it has. */
    public static void moveCamera(MapView mapView, LatLng latLng) {
        MTMap map = mapView.getMap();
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    /** The point halfway between the two. */
    public static LatLng getCenter(LatLng first, LatLng second) {
        return new LatLng((first.latitude + second.latitude) / 2, (first.longitude + second.longitude) / 2);
    }

    /**
     * Fits the points into the top left width x height pixels of the map, less the padding, with
     * the centre in the middle of that area: each point is taken with its mirror across the centre.
     */
    public static void fitMarkers(MapView mapView, LatLng center, List<LatLng> points, int width, int height, int padding) {
        MTMap map = mapView.getMap();
        if (map == null || points == null || points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
            builder.include(new LatLng(2 * center.latitude - point.latitude, 2 * center.longitude - point.longitude));
        }
        int right = padding + Math.max(0, mapView.getWidth() - width);
        int bottom = padding + Math.max(0, mapView.getHeight() - height);
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), padding, padding, bottom, right));
    }

    /** Fits the points into the whole map less 40 dp on each side, the centre in its middle. */
    public static void fitBounds(MapView mapView, LatLng center, List<LatLng> points) {
        int padding = (int) (FIT_PADDING_DP * mapView.getResources().getDisplayMetrics().density);
        fitMarkers(mapView, center, points, mapView.getWidth(), mapView.getHeight(), padding);
    }

    /** One zoom level in. */
    public static void zoomIn(MapView mapView) {
        MTMap map = mapView.getMap();
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.zoomIn());
        }
    }

    /** One zoom level out. */
    public static void zoomOut(MapView mapView) {
        MTMap map = mapView.getMap();
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.zoomOut());
        }
    }
}
