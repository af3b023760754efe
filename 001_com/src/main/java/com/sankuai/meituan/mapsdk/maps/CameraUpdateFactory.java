package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

/** Makes the camera changes that a map takes: each one a message of its kind with its values. */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    private static CameraUpdate of(CameraUpdateMessage.CameraUpdateType type) {
        CameraUpdateMessage message = new CameraUpdateMessage();
        message.type = type;
        return new CameraUpdate(message);
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        CameraUpdate update = of(CameraUpdateMessage.CameraUpdateType.NEW_CAMERA_POSITION);
        update.getCameraUpdateMessage().cameraPosition = cameraPosition;
        return update;
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        CameraUpdate update = of(CameraUpdateMessage.CameraUpdateType.NEW_LATLNG);
        update.getCameraUpdateMessage().latLng = latLng;
        return update;
    }

    /** One zoom level in, around the camera's target. */
    public static CameraUpdate zoomIn() {
        return of(CameraUpdateMessage.CameraUpdateType.ZOOM_IN);
    }

    /** One zoom level out, around the camera's target. */
    public static CameraUpdate zoomOut() {
        return of(CameraUpdateMessage.CameraUpdateType.ZOOM_OUT);
    }

    /** Shows the bounds with the same padding on every side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        CameraUpdate update = of(CameraUpdateMessage.CameraUpdateType.NEW_LATLNG_BOUNDS);
        CameraUpdateMessage message = update.getCameraUpdateMessage();
        message.latLngBounds = bounds;
        message.paddingLeft = padding;
        message.paddingTop = padding;
        message.paddingRight = padding;
        message.paddingBottom = padding;
        return update;
    }

    /** Shows the bounds with a padding for each side, given top, left, bottom, right (AbsMTMap's order). */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingTop, int paddingLeft,
                                                   int paddingBottom, int paddingRight) {
        CameraUpdate update = of(CameraUpdateMessage.CameraUpdateType.NEW_LATLNG_BOUNDS_RECT);
        CameraUpdateMessage message = update.getCameraUpdateMessage();
        message.latLngBounds = bounds;
        message.paddingLeft = paddingLeft;
        message.paddingTop = paddingTop;
        message.paddingRight = paddingRight;
        message.paddingBottom = paddingBottom;
        return update;
    }
}
