package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;

/** The engine's heatoverlay as the controller holds it. */
public interface IMTHeatOverlay extends IMapElement {
    void initJNIInstance(long enginePointer);
}
