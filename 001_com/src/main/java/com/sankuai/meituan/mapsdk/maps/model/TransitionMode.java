package com.sankuai.meituan.mapsdk.maps.model;

/** How an animated camera move goes: straight there, or zooming out and back in. */
public enum TransitionMode {
    DEFAULT,
    ZOOM_OUT_IN
}
