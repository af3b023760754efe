package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.core.VisibleRegionBounds;

/** The part of the map that the screen shows: its corners and the box around them. */
public class VisibleRegion {
    private final VisibleRegionBounds bounds;

    public VisibleRegion(VisibleRegionBounds bounds) {
        this.bounds = bounds;
    }

    public LatLngBounds getLatLngBounds() {
        return bounds == null ? null : bounds.latLngBounds;
    }
}
