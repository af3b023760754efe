package com.sankuai.meituan.mapsdk.core.interfaces;

/**
 * A map element that the annotation manager keeps among its polylines (polygons, arrows and heat
 * overlays are kept there).
 */
public interface PolylineElement extends MapElement {
}
