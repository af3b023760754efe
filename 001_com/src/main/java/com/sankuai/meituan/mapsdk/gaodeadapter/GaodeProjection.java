/*
 * Wraps an AMap Projection for the SDK: each coordinate is converted to AMap's LatLng by
 * GaodeTypeConverter, handed to AMap, and the answer converted back. The visible region is rebuilt
 * corner by corner from AMap's. The projected-meter, matrix and bounds-fitting methods return 0 or
 * null for any input.
 */
package com.sankuai.meituan.mapsdk.gaodeadapter;

import android.graphics.Point;

import com.amap.api.maps.Projection;
import com.sankuai.meituan.mapsdk.core.VisibleRegionBounds;
import com.sankuai.meituan.mapsdk.core.interfaces.MapProjection;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.PointD;
import com.sankuai.meituan.mapsdk.maps.model.VisibleRegion;

/**
 * AMap's projection as the SDK's: screen points and the visible region are AMap's. The MT
 * renderer's projected meters, matrices and fits have no AMap counterpart: they give none.
 */
public class GaodeProjection implements MapProjection {
    /**
     * Every screen and region query goes to this projection; the converter turns coordinates each
     * way around the call.
     */
    private final Projection projection;

    GaodeProjection(Projection projection) {
        this.projection = projection;
    }

    @Override
    public Point toScreenLocation(LatLng latLng) {
        // A null latLng converts to null before AMap sees it; the returned Point is AMap's own
        // object.
        return projection.toScreenLocation(GaodeTypeConverter.convert(latLng));
    }

    @Override
    public LatLng fromScreenLocation(Point point) {
        // AMap's answer is converted back, and a null answer stays null.
        return GaodeTypeConverter.convert(projection.fromScreenLocation(point));
    }

    /** AMap's near corners are the screen's bottom ones, its far corners the top ones. */
    @Override
    public VisibleRegion getVisibleRegion() {
        com.amap.api.maps.model.VisibleRegion region = projection.getVisibleRegion();
        // Without a region from AMap the caller still gets a VisibleRegion object, only with null
        // bounds, so callers check the bounds rather than the region.
        if (region == null) {
            return new VisibleRegion(null);
        }
        // VisibleRegionBounds takes farLeft, farRight, nearLeft, nearRight and then the bounding
        // box in that order; swapping two corners would mirror the region without any error.
        return new VisibleRegion(new VisibleRegionBounds(GaodeTypeConverter.convert(region.farLeft),
                GaodeTypeConverter.convert(region.farRight), GaodeTypeConverter.convert(region.nearLeft),
                GaodeTypeConverter.convert(region.nearRight), GaodeTypeConverter.convert(region.latLngBounds)));
    }

    @Override
    public double getMetersPerPixelAtLatitude(LatLng latLng, double zoom) {
        // Gives 0 whatever the point and zoom.
        return 0;
    }

    @Override
    public LatLng fromProjectedMeters(PointD p) {
        return null;
    }

    /**
     * Like the other projected-meter and matrix methods here, it gives null for every input, so
     * callers must check before using the array.
     */
    @Override
    public LatLng[] fromScreenLocations(Point[] screenLocations, CameraPosition pos, float[] earth2WorldMat) {
        return null;
    }

    @Override
    public PointD toProjectedMetersForLatLng(LatLng latLng) {
        return null;
    }

    @Override
    public Point[] toScreenLocations(LatLng[] latLngs, CameraPosition pos, float[] world2EarthMat) {
        return null;
    }

    @Override
    public CameraPosition cameraCenterZoomForLatLngBounds(float width, float height, LatLngBounds bounds, int[] padding,
                                                          double minZoom) {
        return null;
    }
}
