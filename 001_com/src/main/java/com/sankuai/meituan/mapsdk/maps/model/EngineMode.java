package com.sankuai.meituan.mapsdk.maps.model;

/** How a map view gets its engine: its own, or one reused by map views with the same key and reuse tag. */
public enum EngineMode {
    DEFAULT,
    REUSE
}
