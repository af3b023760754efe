package com.sankuai.meituan.mapsdk.maps.model;

/** An image laid on the ground, as the app holds it. */
public class GroundOverlay {
}
