package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.mt.overlay.IMTArc;

/** An arc on the map, as the app holds it. */
public class Arc {
    /** The engine's arc when a map controller made it; null for the map core's. */
    private final IMTArc handle;

    public Arc() {
        this(null);
    }

    public Arc(IMTArc handle) {
        this.handle = handle;
    }
}
