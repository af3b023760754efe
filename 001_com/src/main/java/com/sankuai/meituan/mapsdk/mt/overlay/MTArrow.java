package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.maps.interfaces.RemovableOverlay;
import com.sankuai.meituan.mapsdk.maps.model.ArrowOptions;

/** The engine's arrow: drawn by the map's overlay store, which hands out no element for it. */
public class MTArrow extends MTOverlay implements IMTArrow {
    private final ArrowOptions options;

    public MTArrow(ArrowOptions options) {
        this.options = options;
    }

    @Override
    protected RemovableOverlay addTo(MapImpl map) {
        map.addArrow(options);
        return null;
    }

    @Override
    protected String kind() {
        return "arrow";
    }
}
