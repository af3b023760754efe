/*
 * Shifts a longitude/latitude pair by an offset built from polynomial and sine terms centred on
 * 105°E, 35°N. It then scales that offset into degrees using ellipsoid radii of curvature. The two
 * private helpers produce the raw offsets and transform combines them; the class keeps only
 * constants.
 */
package com.sankuai.meituan.mapsdk.outlinecore.util;

import com.meituan.android.paladin.PaladinLoader;

public final class CoordinateTransformer {
    static {
        PaladinLoader.record(-5812537932695301349L);
    }

    private static double pi = 3.141592653589793;
    private static double semiMajorAxis = 6378245.0;
    private static double eccentricitySquared = 0.006693421622965943;

    /**
     * At x = y = 0 every sine is zero, so this returns -100.0; transformLongitude returns 300.0
     * for the same input.
     */
    private static double transformLatitude(double x, double y) {
        double lat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y
                + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        lat += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        lat += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        lat += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return lat;
    }

    private static double transformLongitude(double x, double y) {
        double lon = 300.0 + x + 2.0 * y + 0.1 * x * x
                + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        lon += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        lon += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        lon += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return lon;
    }

    public static double[] transform(double wgsLon, double wgsLat) {

        double dLat = transformLatitude(wgsLon - 105.0, wgsLat - 35.0);
        double dLon = transformLongitude(wgsLon - 105.0, wgsLat - 35.0);
        double radLat = wgsLat / 180.0 * pi;
        double magic = Math.sin(radLat);
        // Holds 1 - e² sin²(lat), the term shared by both radii of curvature below.
        magic = 1 - eccentricitySquared * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian radius a(1 - e²)/magic^1.5 times pi/180 to turn the latitude
        // offset into degrees; the longitude line does the same with the parallel radius
        // a/sqrt(magic)·cos(lat).
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - eccentricitySquared))
                / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);

        // Returned as [longitude, latitude], the same order as the arguments; no range check is
        // made, so any input gets shifted.
        double[] result = new double[]{wgsLon + dLon, wgsLat + dLat};

        return result;
    }
}
