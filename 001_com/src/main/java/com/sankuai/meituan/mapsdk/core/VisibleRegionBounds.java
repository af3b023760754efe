package com.sankuai.meituan.mapsdk.core;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;

/** The four corners of the part of the map on screen, and the box that holds them. */
public class VisibleRegionBounds {
    public final LatLng topLeft;
    public final LatLng topRight;
    public final LatLng bottomLeft;
    public final LatLng bottomRight;
    public final LatLngBounds latLngBounds;

    public VisibleRegionBounds(LatLng topLeft, LatLng topRight, LatLng bottomLeft, LatLng bottomRight,
                               LatLngBounds latLngBounds) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        this.latLngBounds = latLngBounds;
    }
}
