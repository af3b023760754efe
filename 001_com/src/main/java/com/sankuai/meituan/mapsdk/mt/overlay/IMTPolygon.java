package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.core.annotations.CustomOverlay;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;

/** The engine's polygon as the controller holds it. */
public interface IMTPolygon extends IMapElement {
    void initJNIInstance(long enginePointer);

    CustomOverlay getOverlay();
}
