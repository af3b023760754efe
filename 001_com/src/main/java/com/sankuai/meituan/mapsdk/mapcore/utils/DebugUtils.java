package com.sankuai.meituan.mapsdk.mapcore.utils;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.PointD;

import java.util.ArrayList;
import java.util.List;

/**
 * Which map suppliers this app can show: a supplier is available when its adapter module is packaged
 * (the adapters that BaseMapAdapter creates by name). No packaged adapter names supplier 8.
 */
public class DebugUtils {
    private static final double EARTH_RADIUS = 6378137d;

    private static boolean isPackaged(String className) {
        try {
            Class.forName(className, false, DebugUtils.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    public static boolean isSupplier1Available() {
        return isPackaged("com.sankuai.meituan.mapsdk.tencentadapter.TencentMapAdapter");
    }

    public static boolean isSupplier3Available() {
        return isPackaged("com.sankuai.meituan.mapsdk.mtmapadapter.NativeMapAdapter");
    }

    public static boolean isSupplier8Available() {
        return false;
    }

    /** What a render stats line starts with: the numbers of the packaged suppliers. */
    public static String getPrefix() {
        return (isSupplier1Available() ? "1" : "") + (isSupplier3Available() ? "3" : "")
                + (isSupplier8Available() ? "8" : "");
    }

    /**
     * World units per screen pixel when the bounds fill a width x height screen: the larger of
     * the two axes' ratios, for both axes (the projection keeps shapes). 0 for empty bounds.
     */
    public static double[] computeScale(int width, int height, LatLngBounds bounds) {
        if (bounds == null || !bounds.isValid() || width <= 0 || height <= 0) {
            return new double[]{0, 0};
        }
        PointD southWest = MercatorProjection.WORLD.toPointD(bounds.southwest);
        PointD northEast = MercatorProjection.WORLD.toPointD(bounds.northeast);
        double scale = Math.max(Math.abs(northEast.x - southWest.x) / width,
                Math.abs(northEast.y - southWest.y) / height);
        return new double[]{scale, scale};
    }

    /** Points around a circle of the given radius in metres, one every 10 degrees. */
    public static List<LatLng> circlePoints(LatLng center, double radius) {
        List<LatLng> points = new ArrayList<>();
        if (center == null || radius <= 0) {
            return points;
        }
        double angular = radius / EARTH_RADIUS;
        double latitude = Math.toRadians(center.latitude);
        double longitude = Math.toRadians(center.longitude);
        for (int degree = 0; degree < 360; degree += 10) {
            double bearing = Math.toRadians(degree);
            double pointLatitude = Math.asin(Math.sin(latitude) * Math.cos(angular)
                    + Math.cos(latitude) * Math.sin(angular) * Math.cos(bearing));
            double pointLongitude = longitude + Math.atan2(Math.sin(bearing) * Math.sin(angular) * Math.cos(latitude),
                    Math.cos(angular) - Math.sin(latitude) * Math.sin(pointLatitude));
            points.add(new LatLng(Math.toDegrees(pointLatitude), Math.toDegrees(pointLongitude)));
        }
        return points;
    }
}
