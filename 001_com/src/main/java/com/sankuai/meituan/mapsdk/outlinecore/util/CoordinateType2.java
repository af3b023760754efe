package com.sankuai.meituan.mapsdk.outlinecore.util;

/** The coordinate system of an outline request's point: GCJ-02, the one the outlines are drawn in. */
public enum CoordinateType2 {
    COORDINATE_TYPE_GCJ02
}
