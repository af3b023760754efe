package com.sankuai.meituan.mapsdk.maps.interfaces;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/** A circle on the map: its centre, radius in metres and stroke width in pixels. */
public interface CircleElement extends RemovableOverlay {
    LatLng getCenter();

    double getRadius();

    float getStrokeWidth();
}
