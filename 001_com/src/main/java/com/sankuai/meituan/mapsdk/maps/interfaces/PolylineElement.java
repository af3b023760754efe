package com.sankuai.meituan.mapsdk.maps.interfaces;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.List;

/** A line on the map: its points and width in pixels. */
public interface PolylineElement extends RemovableOverlay {
    List<LatLng> getPoints();

    float getWidth();
}
