package com.sankuai.meituan.mapsdk.maps.interfaces;

/** The handle the map gives for an arrow band it draws. */
public interface IArrow {
}
