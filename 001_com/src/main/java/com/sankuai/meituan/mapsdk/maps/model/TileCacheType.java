package com.sankuai.meituan.mapsdk.maps.model;

/** How the tiles of one kind are cached. */
public enum TileCacheType {
}
