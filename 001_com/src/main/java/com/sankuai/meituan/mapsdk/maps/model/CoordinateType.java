package com.sankuai.meituan.mapsdk.maps.model;

/**
 * The coordinate system that a map's points are given in; DEFAULT is the map's own, converted by
 * nothing; GCJ02 is the national survey's offset system, WGS84 the satellite one.
 */
public enum CoordinateType {
    DEFAULT,
    GCJ02,
    WGS84
}
