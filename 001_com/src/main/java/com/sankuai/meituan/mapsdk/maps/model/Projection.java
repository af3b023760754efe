/*
 * Forwards each conversion between LatLng and screen Point to the map core's MapProjection. It
 * also hands that projection out for its other calls, and getVisibleRegion goes through the same
 * object.
 */
package com.sankuai.meituan.mapsdk.maps.model;

import android.graphics.Point;

import com.sankuai.meituan.mapsdk.core.interfaces.MapProjection;

/** A map's projection as its users see it: places to screen points and back. */
public class Projection {
    private final MapProjection mapProjection;

    public Projection(MapProjection mapProjection) {
        this.mapProjection = mapProjection;
    }

    public Point toScreenLocation(LatLng latLng) {
        return mapProjection.toScreenLocation(latLng);
    }

    public MapProjection getIProjection() {
        return mapProjection;
    }

    public LatLng fromScreenLocation(Point point) {
        return mapProjection.fromScreenLocation(point);
    }

    public VisibleRegion getVisibleRegion() {
        return getIProjection().getVisibleRegion();
    }
}
