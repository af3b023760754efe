package com.sankuai.meituan.mapsdk.maps.model;

/**
 * The direction of a coordinate conversion: IN from the caller to the map, OUT back to the caller.
 */
public enum DataFlowType {
    IN,
    OUT
}
