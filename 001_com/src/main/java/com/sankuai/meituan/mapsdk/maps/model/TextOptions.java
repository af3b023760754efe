package com.sankuai.meituan.mapsdk.maps.model;

/** What a new text on the map is made of; the map draws it with its defaults. */
public class TextOptions {
}
