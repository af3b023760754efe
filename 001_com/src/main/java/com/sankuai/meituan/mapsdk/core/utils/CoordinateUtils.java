/*
 * Turns LatLng points into flat double arrays for the renderer, and turns a two-element array back
 * into a LatLng. Conversion between coordinate systems goes through CoordinateTransformer unless
 * the type is null or DEFAULT. Callers choose latitude-first or longitude-first order, and a
 * looped flag repeats the first pair at the end to close a ring.
 */
package com.sankuai.meituan.mapsdk.core.utils;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapValidator;
import com.sankuai.meituan.mapsdk.maps.model.ConvertType;
import com.sankuai.meituan.mapsdk.maps.model.CoordinateType;
import com.sankuai.meituan.mapsdk.maps.model.DataFlowType;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.util.CoordinateTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CoordinateUtils {

    static {
        PaladinLoader.register(-8123708745333456296L);
    }

    public static double[] latLngsToDoubles(final LatLng[] point, final CoordinateType coordinateType,
                                            boolean lat2lng, boolean looped) {
        // Null or empty input gives an empty array here, whereas the list variant returns null for
        // a null list.
        if (point == null || point.length == 0) {
            return new double[0];
        }
        List<LatLng> points = new ArrayList<>(Arrays.asList(point));
        return latLngListToDoubles(points, coordinateType, lat2lng, looped);
    }

    public static double[] latLngListToDoubles(final List<LatLng> point, final CoordinateType coordinateType,
                                            boolean lat2lng, boolean looped) {
        if (point == null) {
            return null;
        }
        int length = point.size() * 2;
        length = looped ? length + 2 : length;
        double[] res = new double[length];
        // A null convertType means it is still undecided; it is fixed from the first valid point
        // and reused for all later points.
        ConvertType convertType = coordinateType == null || coordinateType == CoordinateType.DEFAULT ? ConvertType.NONE : null;

        for (int i = 0; i < point.size(); i++) {
            final LatLng latLng = point.get(i);
            if (!MapValidator.isValidLatLng(latLng)) {
                // Invalid points are skipped but keep their slots, which stay 0.0, so pairs stay
                // aligned with input indices.
                continue;
            }
            if (convertType == null) {
                convertType = CoordinateTransformer.determineConvertType(point.get(i), 3, coordinateType, DataFlowType.IN);
            }
            final LatLng cvtLatLng = CoordinateTransformer.convertLatLng(point.get(i), convertType);
            if (lat2lng) {
                res[i * 2] = cvtLatLng.latitude;
                res[i * 2 + 1] = cvtLatLng.longitude;
            } else {
                res[i * 2] = cvtLatLng.longitude;
                res[i * 2 + 1] = cvtLatLng.latitude;
            }
        }
        // Three looped points give 8 doubles, with res[6] and res[7] copied from res[0] and
        // res[1]; an empty looped list has length 2 and is left as zeros.
        if (looped && length > 2) {
            res[length - 2] = res[0];
            res[length - 1] = res[1];
        }
        return res;
    }

    public static LatLng doublesToLatLng(final double[] point, final CoordinateType coordinateType) {
        if (point == null || point.length != 2) {
            return null;
        }
        double[] cvtPoint = point;
        if (coordinateType != null && coordinateType != CoordinateType.DEFAULT) {
            cvtPoint = CoordinateTransformer.convertCoords(cvtPoint, 3, coordinateType, DataFlowType.OUT);
        }
        // The array is read as latitude then longitude, so callers must pass that order.
        return new LatLng(cvtPoint[0], cvtPoint[1]);
    }

    public static double[] latLngToDoubles(final LatLng point, final CoordinateType coordinateType, boolean lat2lng) {
        if (point == null) {
            return new double[0];
        }
        double[] res = {point.latitude, point.longitude};
        if (coordinateType != null && coordinateType != CoordinateType.DEFAULT) {
            res = CoordinateTransformer.convertCoords(res, 3, coordinateType, DataFlowType.IN);
        }
        // Conversion runs on latitude-first data, and the swap afterwards yields longitude-first,
        // so {31.2, 121.5} becomes {121.5, 31.2}.
        if (!lat2lng) {
            double tmp = res[0];
            res[0] = res[1];
            res[1] = tmp;
        }
        return res;
    }

}
