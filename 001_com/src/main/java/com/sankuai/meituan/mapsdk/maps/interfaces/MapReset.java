package com.sankuai.meituan.mapsdk.maps.interfaces;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/** A marker as the map hands it out: clearing the map resets its markers together. */
public interface MapReset {
    LatLng getPosition();
}
