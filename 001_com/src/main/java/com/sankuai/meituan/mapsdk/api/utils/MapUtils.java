/*
 * Provides static geometry helpers for geographic coordinates: approximate areas and lengths,
 * point-in-polygon and point-in-circle tests, perpendicular feet, and conversion between LatLng
 * and "longitude,latitude" strings. Length and the circle test both rely on calculateLineDistance,
 * a flat-earth approximation. The LatLng overload of calShortestDistancePoint projects its points
 * through the shared Mercator projection field, delegates to the PointD overload, and projects the
 * result back. Strings put longitude before latitude, and parsing swaps them into LatLng's
 * (latitude, longitude) order.
 */
package com.sankuai.meituan.mapsdk.api.utils;

import android.location.Location;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.sankuai.meituan.mapsdk.mapcore.utils.MercatorProjection;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.PointD;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    /**
     * Private constructor; the class offers only static methods.
     */
    private MapUtils() {

    }

    /**
     * 近似估算面积
     */
    public static float calculateArea(@NonNull LatLng latLng1, @NonNull LatLng latLng2) {
        // Scales the difference of the sines of the two latitudes by a fixed constant, then
        // multiplies by the fraction of a full turn between the longitudes, giving the area of the
        // band between them; latLng1 supplies the first sine and the starting longitude.
        double wlat = 2.5560394669790553E14 * (Math.sin(latLng1.latitude * Math.PI / 180.0) - Math.sin(latLng2.latitude * Math.PI / 180.0));
        double dif = (latLng2.longitude - latLng1.longitude) / 360.0;
        // A negative fraction means the eastward span wraps past 180 degrees, so one full turn is
        // added: longitudes 170 then -170 give -340 / 360 = -0.944, which becomes 0.056, an
        // eastward span of 20 degrees.
        if (dif < 0)
            dif += 1.0;
        return (float) (wlat * dif);
    }

    /**
     * Applies the shoelace formula to the points projected onto a plane, with longitude scaled by
     * the cosine of each point's own latitude and both axes scaled by the same constant; null
     * input or fewer than three points gives 0.
     */
    public static float calculateArea(List<LatLng> points) {
        if (points == null || points.size() < 3)
            return 0;
        double s = 0;
        int size = points.size();
        for (int i = 0; i < size; i++) {
            LatLng p1 = points.get(i);
            // The modulo pairs the last point with the first, closing the ring, so callers need
            // not repeat the first point.
            LatLng p2 = points.get((i + 1) % size);
            // 0.017453292519943295 converts degrees to radians before the cosine.
            double x1 = p1.longitude * 111319.49079327357 * Math.cos(p1.latitude * 0.017453292519943295);
            double y1 = 111319.49079327357 * p1.latitude;
            double x2 = p2.longitude * 111319.49079327357 * Math.cos(p2.latitude * 0.017453292519943295);
            double y2 = 111319.49079327357 * p2.latitude;
            s += x1 * y2 - x2 * y1;
        }
        // The signed sum depends on whether vertices run clockwise or counter-clockwise, so the
        // absolute value of half of it is returned.
        return (float) Math.abs(s / 2.0);
    }

    /**
     * Sums calculateLineDistance over consecutive pairs; the path is not closed back to the first
     * point.
     */
    public static double length(List<LatLng> points) {
        double len = 0.0D;
        if (points != null && points.size() > 2) {
            for (int i = 1; i < points.size(); i++) {
                LatLng start = (LatLng) points.get(i - 1);
                LatLng end = (LatLng) points.get(i);
                len += (double) calculateLineDistance(start, end);
            }
        }
        return len;
    }

    /**
     * calculate the distance between point and point
     *
     * @return the distance between p1 and p2
     */
    public static float calculateLineDistance(@NonNull LatLng p1, @NonNull LatLng p2) {
        // Equirectangular approximation: the latitude difference, and the longitude difference
        // shrunk by the cosine of the mean latitude, are each scaled by 6.367E6 per radian and
        // combined by Pythagoras.
        double dx = 6.367E6D * toRadians(p1.latitude - p2.latitude);
        double dy = 6.367E6D * toRadians(p1.longitude - p2.longitude) * Math.cos(toRadians((p1.latitude + p2.latitude) / 2.0D));
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Writes longitude first, the order strToLatlng reads back.
     */
    public static String latlngToStr(@NonNull LatLng latLng) {
        return latLng.longitude + "," + latLng.latitude;
    }

    public static LatLng strToLatlng(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        LatLng latLng = null;
        // Only the first comma splits; a string without one yields null, while a non-numeric part
        // makes Double.parseDouble throw NumberFormatException.
        int idx = str.indexOf(',');
        if (idx != -1) {
            double lng = Double.parseDouble(str.substring(0, idx));
            double lat = Double.parseDouble(str.substring(idx + 1));
            latLng = new LatLng(lat, lng);
        }
        return latLng;
    }

    /**
     * 检查字符串类型的经纬度是否合法
     */
    public static boolean illegalLatLng(String lngLat){
        if(TextUtils.isEmpty(lngLat)){
            return true;
        }

        // Returns true for illegal input; parts after the second are ignored, and the values must
        // lie within ±180 for longitude and ±90 for latitude, bounds included, to count as legal.
        String[] latlng = lngLat.split(",");
        if(latlng.length<2){
            return true;
        }
        double lng;
        double lat;
        // Unparseable numbers are reported as illegal instead of letting the exception escape.
        try {
            lng = Double.parseDouble(latlng[0]);
            lat = Double.parseDouble(latlng[1]);
        } catch (NumberFormatException e) {
            return true;
        }

        LatLng latLng = new LatLng(lat,lng);
        return !(lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180);

    }

    /**
     * Splits on ';' and parses each "lng,lat" entry, dropping entries without a comma; empty input
     * returns null rather than an empty list.
     */
    public static List<LatLng> strToLatLngs(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String[] latlngStr = str.split(";");
        List<LatLng> latlngs = new ArrayList<>();
        for (String aLatlngStr : latlngStr) {
            LatLng latLng = strToLatlng(aLatlngStr);
            if (latLng != null)
                latlngs.add(latLng);
        }
        return latlngs;
    }

    /**
     * Uses the same longitude-first format as latlngToStr, so strToLatlng can parse the result.
     */
    public static String locationToLatLngStr(@NonNull Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        return longitude + "," + latitude;
    }

    /**
     * 判断某一点是否再一个多边形中
     */
    public static boolean inside(LatLng point, List<LatLng> polygon) {
        // Ray casting: a ray from the point toward larger longitudes is tested against every edge,
        // and res flips at each crossing, so an odd number of crossings means inside.
        if (point == null || polygon == null || polygon.size() < 3) {
            return false;
        }
        int i, j;
        boolean res = false;
        // j trails i and starts at the last vertex, so the first edge tested joins the last vertex
        // to the first.
        for (i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            // The first test holds only when the edge's endpoints lie on opposite sides of the
            // point's latitude, so with && short-circuiting the division below never has a zero
            // denominator; the second test compares the point's longitude with the longitude where
            // the edge crosses that latitude.
            if (((polygon.get(i).latitude > point.latitude)
                != (polygon.get(j).latitude > point.latitude)) &&
                (point.longitude < (polygon.get(j).longitude - polygon.get(i).longitude) * (point.latitude - polygon.get(i).latitude)
                    / (polygon.get(j).latitude - polygon.get(i).latitude)
                    + polygon.get(i).longitude)) {
                res = !res;
            }
        }
        return res;
    }

    /**
     * 判断某一点是否在一个点radius范围内
     */
    public static boolean inside(LatLng point, LatLng center, double radius) {
        // Null arguments or a non-positive radius give false; a point exactly on the circle counts
        // as inside.
        if (point == null || center == null || radius <= 0) {
            return false;
        }
        float distance = calculateLineDistance(point, center);
        return distance <= radius;
    }


    /**
     * @param points polyline
     * @param point  origin
     * @return <pos, point> res
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.size() < 2 || point == null) {
            return null;
        }
        // Projects to the Mercator plane so the perpendicular is computed in planar coordinates,
        // then maps the foot back to LatLng; the index is passed through unchanged.
        List<PointD> pointList = new ArrayList<>();
        for (LatLng latLng : points) {
            pointList.add(projection.toPointD(latLng));
        }
        Pair<Integer, PointD> res = calShortestDistancePoint(pointList, projection.toPointD(point));
        if (res == null) {
            return null;
        }
        return new Pair<>(res.first, projection.toLatLng(res.second));
    }

    /**
     * 计算点到首尾两点连线的垂足，若垂足与某个点重合则返回该点及其下标，否则下标为-1
     */
    public static Pair<Integer, PointD> calShortestDistancePoint(List<PointD> points, PointD point) {
        // Only the first and last points define the line; inner points matter only in the equality
        // check below.
        if (points == null || points.size() < 2 || point == null) {
            return null;
        }
        /**
         * 1. 求直线ab的方程
         */
        PointD a = points.get(0);
        PointD b = points.get(points.size() - 1);
        double k, x, y;
        // A vertical line has no finite slope, so the foot keeps a's x and the query point's y.
        if (b.x == a.x) {
            x = a.x;
            y = point.y;
        } else {
            k = (b.y - a.y) / (b.x - a.x);
            // Foot of the perpendicular on y = k(x - a.x) + a.y: for a = (0,0), b = (2,2) and
            // point (2,0), k = 1, x = (0 + 0 + 2) / 2 = 1, y = 1, giving (1,1).
            x = (Math.pow(k, 2) * a.x + k * (point.y - a.y) + point.x) / (1 + Math.pow(k, 2));
            y = k * (x - a.x) + a.y;
        }
        PointD res = new PointD(x, y);

        for (int i = 0; i < points.size(); i++) {
            // Matches via PointD.equals and the first matching index wins; with no match the index
            // is -1 and the computed foot is returned.
            if (res.equals(points.get(i))) {
                return new Pair<>(i, points.get(i));
            }
        }
        return new Pair<>(-1, res);
    }

    /**
     * 已知A 和 BC两点,求点A到BC的垂足
     */
    public static LatLng getFoot(LatLng srcPos, LatLng p1, LatLng p2) {
        // A srcPos equal to p1 already lies on the line and is returned as is.
        if (srcPos.equals(p1)) {
            return srcPos;
        }
        double dx = p2.longitude - p1.longitude;
        double dy = p2.latitude - p1.latitude;

        double e1 = srcPos.longitude - p1.longitude;
        double e2 = srcPos.latitude - p1.latitude;

        // Projects in raw degree space with longitude as x and latitude as y; t is not clamped, so
        // the foot can lie beyond the segment. For (lat,lng) p1 = (0,0), p2 = (0,2) and srcPos =
        // (1,1): dx = 2, dy = 0, t = 2 / 4 = 0.5, giving (0,1).
        double t = (e1 * dx + e2 * dy) / (dx * dx + dy * dy);
        double nx = dx * t;
        double ny = dy * t;

        return new LatLng(p1.latitude + ny, p1.longitude + nx);
    }

    private static double toRadians(double a) {
        return a * Math.PI / 180.0D;
    }

    /**
     * Used by the LatLng overload of calShortestDistancePoint; static initialization completes
     * before any static method runs, so its place after the methods does not matter.
     */
    private static final MercatorProjection projection = new MercatorProjection(6.378E6);

}
