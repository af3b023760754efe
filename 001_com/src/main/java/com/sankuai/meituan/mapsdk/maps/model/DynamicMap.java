package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.mt.overlay.IMTDynamicMap;

/** A layer of the app's own map features drawn from a style, as the app holds it. */
public class DynamicMap {
    private final IMTDynamicMap dynamicMap;

    public DynamicMap(IMTDynamicMap dynamicMap) {
        this.dynamicMap = dynamicMap;
    }

    /** Draws the layer from the given template. */
    public void initDynamicMap(String template) {
        dynamicMap.initDynamicMap(template);
    }

    public void removeDynamicMap() {
        dynamicMap.removeDynamicMap();
    }
}
