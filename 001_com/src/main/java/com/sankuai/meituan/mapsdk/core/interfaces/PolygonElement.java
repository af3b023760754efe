package com.sankuai.meituan.mapsdk.core.interfaces;

/** A map element that the annotation manager keeps among its polygons. */
public interface PolygonElement extends MapElement {
}
