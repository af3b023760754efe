package com.sankuai.meituan.mapsdk.maps.model;

/** What a new Circle overlay is made of; the map draws it with its defaults. */
public class CircleOptions {
}
