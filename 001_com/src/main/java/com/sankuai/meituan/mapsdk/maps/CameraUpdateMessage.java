/*
 * Carries one camera change as a type tag plus public fields, with no constructor and no checks
 * tying the fields to the type. Whoever fills it sets the fields that matter for that change; any
 * field left unset stays null for objects and 0 for numbers.
 */
package com.sankuai.meituan.mapsdk.maps;

import android.graphics.Point;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

/**
 * One camera change as the map's updaters read it: its type and the values that type uses.
 */
public class CameraUpdateMessage {

    public enum CameraUpdateType {
        NEW_CAMERA_POSITION,
        NEW_CAMERA_POSITION_WITH_PADDING,
        NEW_LATLNG,
        NEW_LATLNG_ZOOM,
        NEW_LATLNG_BOUNDS,
        NEW_LATLNG_BOUNDS_RECT,
        NEW_LATLNG_BOUNDS_WITH_PIXEL,
        SCROLL_BY,
        ZOOM_IN,
        ZOOM_OUT,
        ZOOM_BY,
        ZOOM_TO
    }

    public CameraUpdateType type;
    public CameraPosition cameraPosition;
    public LatLng latLng;
    public float zoom;
    public float zoomAmount;
    public Point focus;
    public float xPixel;
    public float yPixel;
    public LatLngBounds latLngBounds;
    /**
     * The four sides are separate ints rather than one object, and each stays 0 until set.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int width;
    public int height;
}
