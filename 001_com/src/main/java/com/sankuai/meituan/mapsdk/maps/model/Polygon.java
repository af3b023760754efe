package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.core.annotations.CustomOverlay;

/** A polygon as the map's listeners get it. */
public class Polygon {
    public final CustomOverlay overlay;

    public Polygon(CustomOverlay overlay) {
        this.overlay = overlay;
    }
}
