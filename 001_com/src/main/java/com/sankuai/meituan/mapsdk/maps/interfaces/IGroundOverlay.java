package com.sankuai.meituan.mapsdk.maps.interfaces;

/** The handle the map gives for a ground overlay it draws. */
public interface IGroundOverlay {
}
