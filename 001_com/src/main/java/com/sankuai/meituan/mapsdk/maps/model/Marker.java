/*
 * Wraps the map core's MarkerData for listeners; the position is read from that data on each call
 * rather than stored here.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import com.sankuai.meituan.mapsdk.core.interfaces.MarkerData;

/** A marker as the map's listeners get it. */
public class Marker {
    private final MarkerData markerData;

    public Marker(MarkerData markerData) {
        this.markerData = markerData;
    }

    public MarkerData getMapElement() {
        return markerData;
    }

    public LatLng getPosition() {
        return markerData.getPosition();
    }
}
