package com.sankuai.meituan.mapsdk.maps.model;

/** An arc on the map, as the app holds it. */
public class Arc {
}
