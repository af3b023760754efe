package com.sankuai.meituan.mapsdk.core.interfaces;

/** A map element that the annotation manager keeps among its circles (polylines are kept there). */
public interface CircleElement extends MapElement {
}
