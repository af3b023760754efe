package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.core.annotations.PolylineImpl;
import com.sankuai.meituan.mapsdk.mt.overlay.IMTPolyline;

/** A polyline as the map's listeners get it. */
public class Polyline {
    public final PolylineImpl polyline;

    public Polyline(PolylineImpl polyline) {
        this.polyline = polyline;
    }

    /** A map controller's polyline: the map's polyline under the engine's. */
    public Polyline(IMTPolyline polyline) {
        this(polyline.getPolyline());
    }
}
