package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.maps.interfaces.IGroundOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.RemovableOverlay;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlayOptions;

/** The engine's ground image: drawn by the map's overlay store, which hands out no element for it. */
public class MTGroundOverlay extends MTOverlay implements IGroundOverlay {
    private final GroundOverlayOptions options;

    public MTGroundOverlay(GroundOverlayOptions options) {
        this.options = options;
    }

    @Override
    protected RemovableOverlay addTo(MapImpl map) {
        map.addGroundOverlay(options);
        return null;
    }

    @Override
    protected String kind() {
        return "ground";
    }
}
