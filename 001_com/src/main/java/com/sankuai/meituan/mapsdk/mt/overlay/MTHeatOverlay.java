package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.maps.interfaces.RemovableOverlay;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlayOptions;

/** The engine's heatoverlay: drawn by the map's overlay store, which hands out no element for it. */
public class MTHeatOverlay extends MTOverlay implements IMTHeatOverlay {
    private final HeatOverlayOptions options;

    public MTHeatOverlay(HeatOverlayOptions options) {
        this.options = options;
    }

    @Override
    protected RemovableOverlay addTo(MapImpl map) {
        map.addHeatOverlay(options);
        return null;
    }

    @Override
    protected String kind() {
        return "heatoverlay";
    }
}
