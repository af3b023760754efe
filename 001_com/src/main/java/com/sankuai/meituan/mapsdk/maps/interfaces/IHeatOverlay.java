package com.sankuai.meituan.mapsdk.maps.interfaces;

/** The handle the map gives for a heat overlay it draws. */
public interface IHeatOverlay {
}
