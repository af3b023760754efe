package com.sankuai.meituan.mapsdk.maps.interfaces;

/** Told of the map's frames as they are drawn. */
public interface RenderListener {
    void onDrawFrame();
}
