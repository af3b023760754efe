package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.core.interfaces.MarkerData;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMarker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;

/** The engine's marker as the controller and the app's Marker hold it. */
public interface IMTMarker extends IMarker, MarkerData {
    void initJNIInstance(long enginePointer);

    void addToMap();

    MarkerOptions getOptions(Object unused);
}
