/*
 * Converts between positions on the map, screen points and projected meters in both directions,
 * and fits a camera to bounds.
 */
package com.sankuai.meituan.mapsdk.core.interfaces;

import android.graphics.Point;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.PointD;
import com.sankuai.meituan.mapsdk.maps.model.VisibleRegion;

/** Turns a map's coordinates into screen points and projected meters, and back. */
public interface MapProjection {
    /**
     * The ground covered by one pixel, which depends on both the latitude and the zoom.
     */
    double getMetersPerPixelAtLatitude(LatLng latLng, double zoom);

    LatLng fromProjectedMeters(PointD p);

    LatLng fromScreenLocation(Point point);

    /**
     * The batch forms take a camera and a matrix, so points can be converted for a camera other
     * than the one shown.
     */
    LatLng[] fromScreenLocations(Point[] screenLocations, CameraPosition pos, float[] earth2WorldMat);

    VisibleRegion getVisibleRegion();

    PointD toProjectedMetersForLatLng(LatLng latLng);

    Point toScreenLocation(LatLng latLng);

    Point[] toScreenLocations(LatLng[] latLngs, CameraPosition pos, float[] world2EarthMat);

    CameraPosition cameraCenterZoomForLatLngBounds(float width, float height, LatLngBounds bounds, int[] padding, double minZoom);
}
