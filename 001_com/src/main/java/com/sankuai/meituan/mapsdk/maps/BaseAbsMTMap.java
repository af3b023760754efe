package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.interfaces.IMTMap;

/** The root of the maps: the proxy map that the app holds for this one (null when none). */
public abstract class BaseAbsMTMap {
    protected final IMTMap mapProxy;

    protected BaseAbsMTMap(IMTMap mapProxy) {
        this.mapProxy = mapProxy;
    }
}
