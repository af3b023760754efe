package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.core.annotations.PolylineImpl;

/** A polyline as the map's listeners get it. */
public class Polyline {
    public final PolylineImpl polyline;

    public Polyline(PolylineImpl polyline) {
        this.polyline = polyline;
    }
}
