package com.sankuai.meituan.mapsdk.maps.interfaces;

/** An overlay that the map keeps and can take off again. */
public interface RemovableOverlay {
    void remove();
}
