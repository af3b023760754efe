package com.sankuai.meituan.mapsdk.maps.interfaces;

/** The handle the map gives for an arc it draws. */
public interface IArc {
}
