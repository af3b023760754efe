package com.sankuai.meituan.mapsdk.maps.interfaces;

/** The handle the map gives for a polyline it draws. */
public interface IPolyline {
}
