package com.sankuai.meituan.mapsdk.maps.model;

/** What a new Polygon overlay is made of; the map draws it with its defaults. */
public class PolygonOptions {
}
