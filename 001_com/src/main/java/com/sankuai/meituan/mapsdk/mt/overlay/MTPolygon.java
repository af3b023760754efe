/*
 * Wraps a map polygon as an engine overlay. When the base class's initJNIInstance runs, addTo adds
 * a polygon built from the constructor's options to the engine's map and keeps it. It returns the
 * polygon's remove, which the base class's remove calls.
 */
package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.core.annotations.CustomOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.RemovableOverlay;
import com.sankuai.meituan.mapsdk.maps.model.PolygonOptions;

/** The engine's polygon: the map's polygon overlay. */
public class MTPolygon extends MTOverlay implements IMTPolygon {
    private final PolygonOptions options;
    /**
     * Null until addTo runs, so getOverlay returns null before the native instance is made or when
     * the engine pointer gave no engine.
     */
    private CustomOverlay overlay;

    public MTPolygon(PolygonOptions options) {
        this.options = options;
    }

    @Override
    protected RemovableOverlay addTo(MapImpl map) {
        overlay = map.addPolygon(options).overlay;
        return overlay::remove;
    }

    @Override
    protected String kind() {
        return "polygon";
    }

    @Override
    public CustomOverlay getOverlay() {
        return overlay;
    }
}
