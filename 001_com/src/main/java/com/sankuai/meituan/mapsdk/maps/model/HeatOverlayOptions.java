package com.sankuai.meituan.mapsdk.maps.model;

/** What a new HeatOverlay overlay is made of; the map draws it with its defaults. */
public class HeatOverlayOptions {
}
