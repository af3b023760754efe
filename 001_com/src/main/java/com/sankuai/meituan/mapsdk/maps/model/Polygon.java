package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.core.annotations.CustomOverlay;
import com.sankuai.meituan.mapsdk.mt.overlay.IMTPolygon;

/** A polygon as the map's listeners get it. */
public class Polygon {
    public final CustomOverlay overlay;

    public Polygon(CustomOverlay overlay) {
        this.overlay = overlay;
    }

    /** A map controller's polygon: the map's polygon overlay under the engine's. */
    public Polygon(IMTPolygon polygon) {
        this(polygon.getOverlay());
    }
}
