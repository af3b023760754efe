package com.sankuai.meituan.mapsdk.maps.interfaces;

/** The handle the map gives for a text it draws. */
public interface IText {
}
