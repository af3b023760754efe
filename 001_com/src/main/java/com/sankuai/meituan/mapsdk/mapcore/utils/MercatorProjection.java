package com.sankuai.meituan.mapsdk.mapcore.utils;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.PointD;

public class MercatorProjection {
    public static final MercatorProjection WORLD;
    public final double worldSize;

    static {
        Paladin.record(1101390354139333911L);
        WORLD = new MercatorProjection(4.0074155889191404E7d);
    }

    /**
     * worldSize is the side length of the square world; both axes map onto 0..worldSize.
     */
    public MercatorProjection(double worldSize) {
        this.worldSize = worldSize;
    }

    // Inverse Mercator: world coordinates scaled by worldSize back to latitude/longitude
    public LatLng toLatLng(PointD pointD) {
        if (pointD == null) {
            return null;
        }
        double x = pointD.x;
        double size = this.worldSize;
        return new LatLng(90.0d - Math.toDegrees(Math.atan(Math.exp(-(0.5d - (pointD.y / size)) * 2.0d * 3.141592653589793d)) * 2.0d), ((x / size) - 0.5d) * 360.0d);
    }

    // Forward Mercator: latitude/longitude to world coordinates scaled by worldSize
    public PointD toPointD(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        double x = (latLng.longitude / 360.0d) + 0.5d;
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        double log = ((0.5d * Math.log((1.0d + sin) / (1.0d - sin))) / (-6.283185307179586d)) + 0.5d;
        double size = this.worldSize;
        return new PointD(x * size, log * size);
    }
}
