package com.sankuai.meituan.mapsdk.maps.model;

/**
 * The coordinate system that a map's points are given in; DEFAULT is the map's own, converted by
 * nothing.
 */
public enum CoordinateType {
    DEFAULT
}
