package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.core.MapImpl;
import com.sankuai.meituan.mapsdk.maps.interfaces.RemovableOverlay;

/**
 * The engine's dynamic map of one type: a layer of the app's own features drawn from a template.
 * The renderer draws none of it, so the type and the template are kept.
 */
public class MTDynamicMap extends MTOverlay implements IMTDynamicMap {
    private final String mapType;
    private String template;

    public MTDynamicMap(String mapType) {
        this.mapType = mapType;
    }

    @Override
    protected RemovableOverlay addTo(MapImpl map) {
        return null;
    }

    @Override
    protected String kind() {
        return "dynamic_" + mapType;
    }

    @Override
    public void initDynamicMap(String template) {
        this.template = template;
    }

    @Override
    public String getTemplate() {
        return template;
    }

    @Override
    public void removeDynamicMap() {
        remove();
    }
}
