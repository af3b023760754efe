/*
 * Base for outline types that keep raw nested coordinate lists and turn them into rings of
 * LatLngPoint. Each call to toLatLngRings builds new result lists from the stored data.
 */
package com.sankuai.meituan.mapsdk.outlinecore.outline;

import com.sankuai.meituan.mapsdk.search.core.LatLngPoint;

import java.util.ArrayList;

public abstract class GeometryRings {

    private ArrayList<ArrayList<ArrayList<Double>>> rings;

    GeometryRings(ArrayList<ArrayList<ArrayList<Double>>> rings) {
        this.rings = rings;
    }

    public ArrayList<ArrayList<LatLngPoint>> toLatLngRings() {
        ArrayList<ArrayList<LatLngPoint>> result = new ArrayList<>();

        if (rings == null) {
            return result;
        }

        for (ArrayList<ArrayList<Double>> points : rings) {
            ArrayList<LatLngPoint> pointsResult = new ArrayList<>();
            for (ArrayList<Double> point : points) {

                // A null or short point ends the current ring: its remaining points are skipped,
                // but the partial ring is still added.
                if (point == null || point.size() < 2) {
                    break;
                }

                // stored as [longitude, latitude]
                Double longitude = point.get(0);
                Double latitude = point.get(1);

                // LatLngPoint takes latitude first, so the stored pair is swapped here; [116.4,
                // 39.9] becomes latitude 39.9, longitude 116.4.
                pointsResult.add(new LatLngPoint(latitude, longitude));
            }

            result.add(pointsResult);
        }
        return result;
    }
}
