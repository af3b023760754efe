package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;

/** The engine's weather instance as the controller and the effects hold it. */
public interface IMTWeatherEffect extends IMapElement {
    void initJNIInstance(long enginePointer);
}
