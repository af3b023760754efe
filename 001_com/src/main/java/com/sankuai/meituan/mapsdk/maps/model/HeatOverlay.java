package com.sankuai.meituan.mapsdk.maps.model;

/** A heat overlay on the map, as the app holds it. */
public class HeatOverlay {
}
