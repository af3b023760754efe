package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.mt.overlay.IMTHeatOverlay;

/** A heat overlay on the map, as the app holds it. */
public class HeatOverlay {
    /** The engine's heat overlay when a map controller made it; null for the map core's. */
    private final IMTHeatOverlay handle;

    public HeatOverlay() {
        this(null);
    }

    public HeatOverlay(IMTHeatOverlay handle) {
        this.handle = handle;
    }
}
