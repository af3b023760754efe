/*
 * Declares a polyline element that binds to a native engine by its pointer and exposes both its
 * options and the polyline object behind it.
 */
package com.sankuai.meituan.mapsdk.mt.overlay;

import com.sankuai.meituan.mapsdk.core.annotations.PolylineImpl;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;

/** The engine's polyline as the controller holds it. */
public interface IMTPolyline extends IMapElement {
    void initJNIInstance(long enginePointer);

    PolylineOptions getOptions(Object unused);

    PolylineImpl getPolyline();
}
