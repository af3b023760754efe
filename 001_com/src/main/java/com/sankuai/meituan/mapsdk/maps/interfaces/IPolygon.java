package com.sankuai.meituan.mapsdk.maps.interfaces;

/** The handle the map gives for a polygon it draws. */
public interface IPolygon {
}
