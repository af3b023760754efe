/*
 * Converts between the SDK's model types and AMap's, field by field, in both directions. Overloads
 * are picked by the argument's static type. Camera positions, bounds, point lists and marker
 * options all build on the two LatLng conversions, so a null point inside them becomes a null
 * field rather than a failure. Coordinates are copied unchanged, with no datum shift either way.
 */
package com.sankuai.meituan.mapsdk.gaodeadapter;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own model types to AMap's and back. A null value converts to null.
 */
public class GaodeTypeConverter {

    /**
     * Latitude and longitude pass unchanged into a new AMap LatLng.
     */
    public static com.amap.api.maps.model.LatLng convert(LatLng latLng) {
        return latLng == null ? null : new com.amap.api.maps.model.LatLng(latLng.latitude, latLng.longitude);
    }

    public static LatLng convert(com.amap.api.maps.model.LatLng latLng) {
        return latLng == null ? null : new LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * Keeps order and size; a null element converts to a null element through the single-point
     * convert.
     */
    public static List<LatLng> convert(List<com.amap.api.maps.model.LatLng> points) {
        if (points == null) {
            return null;
        }
        List<LatLng> result = new ArrayList<>(points.size());
        for (com.amap.api.maps.model.LatLng point : points) {
            result.add(convert(point));
        }
        return result;
    }

    /**
     * Zoom, tilt and bearing pass unchanged in the same order on both sides; a null target gives a
     * non-null AMap position with a null target.
     */
    public static com.amap.api.maps.model.CameraPosition convert(CameraPosition position) {
        return position == null ? null : new com.amap.api.maps.model.CameraPosition(convert(position.target),
                position.zoom, position.tilt, position.bearing);
    }

    public static CameraPosition convert(com.amap.api.maps.model.CameraPosition position) {
        return position == null ? null : new CameraPosition(convert(position.target), position.zoom, position.tilt,
                position.bearing);
    }

    /**
     * Only the southwest and northeast corners travel, each converted on its own.
     */
    public static com.amap.api.maps.model.LatLngBounds convert(LatLngBounds bounds) {
        return bounds == null ? null : new com.amap.api.maps.model.LatLngBounds(convert(bounds.southwest),
                convert(bounds.northeast));
    }

    public static LatLngBounds convert(com.amap.api.maps.model.LatLngBounds bounds) {
        return bounds == null ? null : new LatLngBounds(convert(bounds.southwest), convert(bounds.northeast));
    }

    /** A marker's place, texts, drag switch and icon; AMap draws its default pin without an icon. */
    public static com.amap.api.maps.model.MarkerOptions convert(MarkerOptions options) {
        if (options == null) {
            return null;
        }
        // Each builder call returns the same options object; title and snippet are copied even
        // when null.
        com.amap.api.maps.model.MarkerOptions result = new com.amap.api.maps.model.MarkerOptions()
                .position(convert(options.getPosition()))
                .title(options.getTitle())
                .snippet(options.getSnippet())
                .draggable(options.isDraggable());
        // The descriptor is checked before its bitmap so a missing descriptor cannot throw; if
        // either is missing, no icon is set.
        if (options.getIcon() != null && options.getIcon().getBitmap() != null) {
            result.icon(BitmapDescriptorFactory.fromBitmap(options.getIcon().getBitmap()));
        }
        return result;
    }
}
