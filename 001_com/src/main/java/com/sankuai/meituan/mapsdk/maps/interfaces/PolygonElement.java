package com.sankuai.meituan.mapsdk.maps.interfaces;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.List;

/** A polygon on the map: its outline points and stroke width in pixels. */
public interface PolygonElement extends RemovableOverlay {
    List<LatLng> getPoints();

    float getStrokeWidth();
}
