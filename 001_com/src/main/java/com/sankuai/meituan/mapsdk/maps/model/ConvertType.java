package com.sankuai.meituan.mapsdk.maps.model;

/**
 * How a point's coordinates are converted on their way to or from the map; NONE leaves them as
 * they are.
 */
public enum ConvertType {
    NONE
}
