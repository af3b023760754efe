package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;

/** The engine's arrow as the controller holds it. */
public interface IMTArrow extends IMapElement {
    void initJNIInstance(long enginePointer);
}
