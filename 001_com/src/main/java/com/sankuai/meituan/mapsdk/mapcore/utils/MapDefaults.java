/*
 * Holds fixed reference points for Beijing and Hong Kong as separate GCJ02 and WGS84 literals,
 * plus the default coordinate type; nothing here converts between the two systems.
 */
package com.sankuai.meituan.mapsdk.mapcore.utils;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.mapsdk.maps.model.CoordinateType;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

public final class MapDefaults {
    static {
        Paladin.record(-5535579373894277761L);
    }

    /**
     * MapSdkUtils.withDefaultCameraPosition chooses among these four points by coordinate type and
     * render host.
     */
    public static final LatLng BEIJING_GCJ02 = new LatLng(39.90921d, 116.397486d);
    public static final LatLng BEIJING_WGS84 = new LatLng(39.907808736524586d, 116.39124480837441d);
    public static final LatLng HONG_KONG_WGS84 = new LatLng(22.31934431972942d, 114.16934734218363d);
    public static final LatLng HONG_KONG_GCJ02 = new LatLng(22.316595208938224d, 114.17431455419867d);
    public static final CoordinateType DEFAULT_COORDINATE_TYPE = CoordinateType.DEFAULT;
    /** The camera target of a map opened without one. */
    public static final LatLng DEFAULT_TARGET = BEIJING_GCJ02;
}
