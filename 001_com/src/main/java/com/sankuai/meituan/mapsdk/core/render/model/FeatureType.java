package com.sankuai.meituan.mapsdk.core.render.model;

/** The geometry of a rendered feature that a query found. */
public enum FeatureType {
    Point,
    Line,
    Polygon,
    MultiPolygon
}
