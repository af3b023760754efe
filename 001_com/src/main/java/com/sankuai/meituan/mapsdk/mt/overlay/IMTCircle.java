package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.maps.interfaces.CircleElement;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;

/** The engine's circle as the controller holds it. */
public interface IMTCircle extends IMapElement, CircleElement {
    void initJNIInstance(long enginePointer);
}
