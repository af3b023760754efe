/*
 * Converts between geographic coordinates, screen pixels and projected meters for one map by
 * forwarding each call to the render engine of the held MapImpl. Most methods first pass their own
 * name to mapImpl.isUnavailable and, when it returns true, give back a fixed fallback (0, null, an
 * empty array or a zero point) without touching the engine. The two projected-meter methods mirror
 * the y value around the same constant, one on the way in and one on the way out. getVisibleRegion
 * is built on fromScreenLocation, sampling the four view corners.
 */
package com.sankuai.meituan.mapsdk.core;

import android.graphics.Point;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.core.interfaces.MapProjection;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.PointD;
import com.sankuai.meituan.mapsdk.maps.model.VisibleRegion;

public class MapProjectionImpl implements MapProjection {

    /**
     * Owner map; every conversion reaches the render engine through it, and its availability check
     * gates all calls except cameraCenterZoomForLatLngBounds.
     */
    public MapImpl mapImpl;

    static {
        PaladinLoader.load(4699515808704329775L);
    }

    public MapProjectionImpl(@NonNull MapImpl mapImpl) {
        this.mapImpl = mapImpl;
    }

    @Override
    public double getMetersPerPixelAtLatitude(LatLng latLng, double zoom) {
        if (mapImpl.isUnavailable("getMetersPerPixelAtLatitude")) {
            return 0;
        }
        return mapImpl.getRenderEngine().getMetersPerPixelAtLatitude(latLng, zoom);
    }

    @Override
    @Nullable
    public LatLng fromProjectedMeters(PointD p) {
        if (p == null || mapImpl.isUnavailable("fromProjectedMeters")) {
            return null;
        }
        // 投影坐标的y轴方向翻转
        p = new PointD(p.x, 2.0037508342789244E07 - p.y);
        LatLng ret = null;
        // An engine exception is printed and swallowed, so null means an unavailable map, a null
        // input or an engine failure alike.
        try {
            ret = mapImpl.getRenderEngine().fromProjectedMeters(p);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public LatLng fromScreenLocation(Point point) {
        if (point == null || mapImpl.isUnavailable("fromScreenLocation")) {
            return null;
        }
        // Integer pixel coordinates are widened to PointF because the engine lookup takes float
        // coordinates.
        return mapImpl.getRenderEngine().getLatLngByScreenCoordinate(new PointF(point.x, point.y));
    }

    @Override
    public LatLng[] fromScreenLocations(Point[] screenLocations, CameraPosition pos, float[] earth2WorldMat) {
        if (screenLocations == null || mapImpl.isUnavailable("fromScreenLocations")) {
            // Null input or an unavailable map yields an empty array, not null.
            return new LatLng[0];
        }
        PointF[] pointFs = new PointF[screenLocations.length];
        for (int i = 0; i < screenLocations.length; i++) {
            pointFs[i] = new PointF(screenLocations[i].x, screenLocations[i].y);
        }
        return mapImpl.getRenderEngine().fromScreenLocations(pointFs, pos, earth2WorldMat);
    }

    @Override
    public VisibleRegion getVisibleRegion() {
        if (mapImpl.isUnavailable("getVisibleRegion")) {
            return null;
        }
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // Corners are sampled at pixel 0 and at the full width and height. For example, a
        // 1080x1920 view queries (1080,1920) for the bottom-right corner.
        final int width = mapImpl.getRenderEngine().getWidth();
        final int height = mapImpl.getRenderEngine().getHeight();

        LatLng topleft = fromScreenLocation(new Point(0, 0));
        LatLng topRight = fromScreenLocation(new Point(width, 0));
        LatLng bottomRight = fromScreenLocation(new Point(width, height));
        LatLng bottomLeft = fromScreenLocation(new Point(0, height));

        // All four corners are included, so the bounds enclose the view even when the corners
        // don't form a latitude/longitude-aligned box.
        boundsBuilder
                .include(topleft)
                .include(topRight)
                .include(bottomRight)
                .include(bottomLeft);

        // The constructor takes corners in the order top-left, top-right, bottom-left,
        // bottom-right, not the clockwise order used for the builder.
        final VisibleRegionBounds visibleRegionBounds = new VisibleRegionBounds(topleft, topRight, bottomLeft, bottomRight,
                boundsBuilder.build());

        return new VisibleRegion(visibleRegionBounds);
    }

    @Override
    public PointD toProjectedMetersForLatLng(LatLng latLng) {
        PointD pointD;
        if (mapImpl.isUnavailable("toProjectedMetersForLatLng")) {
            // An unavailable map yields the point (0,0), not null.
            return new PointD(0, 0);
        }
        pointD = mapImpl.getRenderEngine().toProjectedMeters(latLng);
        // Same reflection as in fromProjectedMeters, so feeding this result back there hands the
        // engine the value it produced here.
        return new PointD(pointD.x, 2.0037508342789244E07 - pointD.y);
    }

    @Override
    public Point toScreenLocation(LatLng latLng) {
        if (latLng == null || mapImpl.isUnavailable("toScreenLocation")) {
            return null;
        }
        return mapImpl.getRenderEngine().getScreenCoordinateByLatLng(latLng);
    }

    @Override
    public Point[] toScreenLocations(LatLng[] latLngs, CameraPosition pos, float[] world2EarthMat) {
        if (latLngs == null || mapImpl.isUnavailable("toScreenLocations")) {
            // Null input or an unavailable map yields an empty array.
            return new Point[0];
        }
        return mapImpl.getRenderEngine().toScreenLocations(latLngs, pos, world2EarthMat);
    }

    @Nullable
    @Override
    public CameraPosition cameraCenterZoomForLatLngBounds(float width, float height, LatLngBounds bounds, int[] padding, double minZoom) {
        // Passed straight to the render engine; whether the result is null is up to the engine.
        return mapImpl.getRenderEngine().cameraCenterZoomForLatLngBounds(width, height, bounds, padding, minZoom);
    }
}
