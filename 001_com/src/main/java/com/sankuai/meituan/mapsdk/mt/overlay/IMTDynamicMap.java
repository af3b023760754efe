package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;

/** The engine's dynamic map as the controller holds it. */
public interface IMTDynamicMap extends IMapElement {
    void initJNIInstance(long enginePointer);

    void initDynamicMap(String template);

    String getTemplate();

    void removeDynamicMap();
}
