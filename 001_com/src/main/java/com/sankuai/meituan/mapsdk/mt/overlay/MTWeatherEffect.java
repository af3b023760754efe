package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.maps.interfaces.RemovableOverlay;

/** The engine's one weather instance that every effect kind shares; the renderer draws no weather. */
public class MTWeatherEffect extends MTOverlay implements IMTWeatherEffect {
    @Override
    protected RemovableOverlay addTo(MapImpl map) {
        return null;
    }

    @Override
    protected String kind() {
        return "weather";
    }
}
