package com.sankuai.meituan.mapsdk.gaodeadapter;

import com.amap.api.maps.AMap;
import com.sankuai.meituan.mapsdk.maps.MTMap;

/** The app's MTMap over an AMap map view's map: its calls go to a {@link GaodeMapImpl}. */
public class GaodeMTMap extends MTMap {

    public GaodeMTMap(AMap aMap) {
        super(new GaodeMapImpl(aMap));
    }
}
