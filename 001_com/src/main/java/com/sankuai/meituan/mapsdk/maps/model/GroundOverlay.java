package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.maps.interfaces.IGroundOverlay;

/** An image laid on the ground, as the app holds it. */
public class GroundOverlay {
    /** The engine's ground overlay when a map controller made it; null for the map core's. */
    private final IGroundOverlay handle;

    public GroundOverlay() {
        this(null);
    }

    public GroundOverlay(IGroundOverlay handle) {
        this.handle = handle;
    }
}
