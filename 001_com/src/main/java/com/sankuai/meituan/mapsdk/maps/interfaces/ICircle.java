package com.sankuai.meituan.mapsdk.maps.interfaces;

/** The handle the map gives for a circle it draws. */
public interface ICircle {
}
