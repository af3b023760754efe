package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.mt.overlay.IMTArrow;

/** An arrow line on the map, as the app holds it. */
public class Arrow {
    /** The engine's arrow when a map controller made it; null for the map core's. */
    private final IMTArrow handle;

    public Arrow() {
        this(null);
    }

    public Arrow(IMTArrow handle) {
        this.handle = handle;
    }
}
