package com.sankuai.meituan.mapsdk.maps.interfaces;

import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/**
 * A marker as the map hands it out: clearing the map resets its markers together. A camera fit
 * makes room for its icon (placed by its anchor) and its shown info window.
 */
public interface MapReset extends RemovableOverlay {
    LatLng getPosition();

    BitmapDescriptor getIcon();

    float getAnchorU();

    float getAnchorV();

    boolean isInfoWindowShown();
}
