/*
 * Builds AMap CameraUpdate objects from the map SDK's own model types. Zoom and scroll calls pass
 * their numbers straight to AMap's CameraUpdateFactory. Calls taking a CameraPosition, LatLng or
 * LatLngBounds first reject null through nullCheck and return null instead. They then convert the
 * argument to AMap's type, mostly through GaodeTypeConverter.
 */
package com.sankuai.meituan.mapsdk.gaodeadapter;

import android.graphics.Point;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

public class GaodeCameraUpdateFactory {

    public static CameraUpdate zoomIn() {
        return CameraUpdateFactory.zoomIn();
    }

    public static CameraUpdate zoomOut() {
        return CameraUpdateFactory.zoomOut();
    }

    /**
     * Only scrollBy2 calls AMap, so both scroll entry points behave the same.
     */
    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return scrollBy2(xPixel, yPixel);
    }

    public static CameraUpdate scrollBy2(float xPixel, float yPixel) {
        return CameraUpdateFactory.scrollBy(xPixel, yPixel);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return CameraUpdateFactory.zoomTo(zoom);
    }

    public static CameraUpdate zoomBy(float amount) {
        return CameraUpdateFactory.zoomBy(amount);
    }

    public static CameraUpdate zoomBy(float amount, Point focus) {
        return CameraUpdateFactory.zoomBy(amount, focus);
    }

    /**
     * A null result here means the argument was null, so callers must handle it.
     */
    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        if (nullCheck(cameraPosition))
            return null;
        return CameraUpdateFactory.newCameraPosition(GaodeTypeConverter.convert(cameraPosition));
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        if (nullCheck(latLng))
            return null;
        return CameraUpdateFactory.newLatLng(GaodeTypeConverter.convert(latLng));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        if (nullCheck(latLng))
            return null;
        // Builds AMap's LatLng from latitude and longitude directly rather than through
        // GaodeTypeConverter, so only those two fields carry over.
        return CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(latLng.latitude, latLng.longitude), zoom);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        if (nullCheck(bounds))
            return null;
        return CameraUpdateFactory.newLatLngBounds(GaodeTypeConverter.convert(bounds), padding);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        if (nullCheck(bounds))
            return null;
        return CameraUpdateFactory.newLatLngBounds(GaodeTypeConverter.convert(bounds), width, height, padding);
    }

    /**
     * The four paddings are passed to AMap in left, right, top, bottom order.
     */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        if (nullCheck(bounds))
            return null;
        return CameraUpdateFactory.newLatLngBoundsRect(GaodeTypeConverter.convert(bounds), paddingLeft, paddingRight, paddingTop, paddingBottom);
    }

    /**
     * Returns true if the array itself or any element is null; each caller here passes one value,
     * so it reduces to a single null test.
     */
    private static boolean nullCheck(Object... args) {
        if (args == null)
            return true;
        for (Object o : args) {
            if (o == null)
                return true;
        }
        return false;
    }

}
