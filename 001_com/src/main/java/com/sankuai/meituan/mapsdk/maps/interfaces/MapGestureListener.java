package com.sankuai.meituan.mapsdk.maps.interfaces;

/** Told of the gestures made on the map. */
public interface MapGestureListener {
    /** The map has settled after a move. */
    void onMapStable();
}
