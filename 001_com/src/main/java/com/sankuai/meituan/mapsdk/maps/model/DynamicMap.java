package com.sankuai.meituan.mapsdk.maps.model;

/** A layer of the app's own map features drawn from a style, as the app holds it. */
public class DynamicMap {
}
