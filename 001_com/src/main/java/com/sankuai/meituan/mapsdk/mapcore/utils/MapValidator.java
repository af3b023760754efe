/*
 * Provides static null and range checks for map inputs. Camera positions and bounds count as valid
 * when their LatLngs pass isValidLatLng. That check requires finite coordinates with latitude in
 * [-90, 90] and longitude in [-180, 180], both inclusive.
 */
package com.sankuai.meituan.mapsdk.mapcore.utils;

import android.graphics.PointF;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

import java.util.List;

public class MapValidator {
    static {
        Paladin.record(-5495833624553630590L);
    }

    /**
     * True when either coordinate is exactly zero. For example, (0, 116.4) gives true, and null
     * gives false.
     */
    public static boolean hasZeroComponent(LatLng latLng) {
        return latLng != null && (Math.abs(latLng.latitude) == 0.0d || Math.abs(latLng.longitude) == 0.0d);
    }

    public static boolean isNonEmptyList(List<LatLng> list) {
        return list != null && list.size() > 0;
    }

    public static boolean isNonZeroLong(long value) {
        return value != 0;
    }

    public static boolean isValidCameraPosition(CameraPosition cameraPosition) {
        // Zoom only has to be finite; its range is not checked.
        return cameraPosition != null && isValidLatLng(cameraPosition.target) && !Float.isNaN(cameraPosition.zoom) && !Float.isInfinite(cameraPosition.zoom) && !Float.isNaN(cameraPosition.zoom) && !Float.isInfinite(cameraPosition.zoom) && !Float.isNaN(cameraPosition.zoom) && !Float.isInfinite(cameraPosition.zoom);
    }

    public static boolean isValidLatLng(LatLng latLng) {
        // The bounds are inclusive, so (90, 180) is valid. NaN fails every range comparison, so it
        // is rejected here as well.
        return latLng != null && latLng.longitude >= -180.0d && latLng.longitude <= 180.0d && !Double.isNaN(latLng.longitude) && !Double.isInfinite(latLng.longitude) && latLng.latitude >= -90.0d && latLng.latitude <= 90.0d && !Double.isNaN(latLng.latitude) && !Double.isInfinite(latLng.latitude);
    }

    public static boolean isValidPoint(PointF pointF) {
        return pointF != null;
    }

    public static boolean isValidLatLngBounds(LatLngBounds latLngBounds) {
        // Only each corner is checked; whether southwest actually lies below and left of northeast
        // is not.
        return latLngBounds != null && isValidLatLng(latLngBounds.southwest) && isValidLatLng(latLngBounds.northeast);
    }
}
