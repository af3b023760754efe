package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;

/** The engine's arc as the controller holds it. */
public interface IMTArc extends IMapElement {
    void initJNIInstance(long enginePointer);
}
