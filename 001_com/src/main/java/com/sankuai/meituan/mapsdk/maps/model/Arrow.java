package com.sankuai.meituan.mapsdk.maps.model;

/** An arrow line on the map, as the app holds it. */
public class Arrow {
}
