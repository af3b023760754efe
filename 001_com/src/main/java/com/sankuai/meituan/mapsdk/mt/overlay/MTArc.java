package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.maps.interfaces.RemovableOverlay;
import com.sankuai.meituan.mapsdk.maps.model.ArcOptions;

/** The engine's arc: drawn by the map's overlay store, which hands out no element for it. */
public class MTArc extends MTOverlay implements IMTArc {
    private final ArcOptions options;

    public MTArc(ArcOptions options) {
        this.options = options;
    }

    @Override
    protected RemovableOverlay addTo(MapImpl map) {
        map.addArcEnhance(options);
        return null;
    }

    @Override
    protected String kind() {
        return "arc";
    }
}
