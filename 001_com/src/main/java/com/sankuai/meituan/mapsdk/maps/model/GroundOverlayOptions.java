package com.sankuai.meituan.mapsdk.maps.model;

/** What a new GroundOverlay overlay is made of; the map draws it with its defaults. */
public class GroundOverlayOptions {
}
