package com.sankuai.meituan.mapsdk.maps.interfaces;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;

import java.util.List;

/** A heat overlay on the map: its points and the radius of each, in pixels. */
public interface HeatOverlayElement extends RemovableOverlay {
    List<LatLng> getPoints();

    int getRadius();
}
