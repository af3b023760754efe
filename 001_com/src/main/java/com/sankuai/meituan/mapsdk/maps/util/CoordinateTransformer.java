package com.sankuai.meituan.mapsdk.maps.util;

import com.sankuai.meituan.mapsdk.maps.model.ConvertType;
import com.sankuai.meituan.mapsdk.maps.model.CoordinateType;
import com.sankuai.meituan.mapsdk.maps.model.DataFlowType;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/**
 * Converts points between the caller's coordinate system and the map's. The only system the map
 * knows is its own (CoordinateType.DEFAULT), so no conversion changes a point.
 */
public final class CoordinateTransformer {

    private CoordinateTransformer() {
    }

    public static ConvertType determineConvertType(LatLng latLng, int mapType, CoordinateType coordinateType,
            DataFlowType dataFlowType) {
        return ConvertType.NONE;
    }

    public static LatLng convertLatLng(LatLng latLng, ConvertType convertType) {
        return latLng;
    }

    public static double[] convertCoords(double[] coords, int mapType, CoordinateType coordinateType,
            DataFlowType dataFlowType) {
        return coords == null ? null : coords.clone();
    }
}
