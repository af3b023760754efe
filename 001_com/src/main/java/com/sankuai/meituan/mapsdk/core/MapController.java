package com.sankuai.meituan.mapsdk.core;

import android.os.Bundle;

import com.sankuai.meituan.mapsdk.core.render.MapRenderer;

/**
 * Controls one map view for its gestures: knows the map's key (which picks the remote gesture
 * settings) and hands gesture events on to the map's renderer.
 */
public class MapController {
    private final String mapKey;
    private final MapRenderer renderer;

    public MapController(String mapKey, MapRenderer renderer) {
        this.mapKey = mapKey;
        this.renderer = renderer;
    }

    public String getMapKey() {
        return mapKey;
    }

    /** Type 10: a second finger went down; 11: one of two fingers lifted. */
    public void notifyGestureEvent(int type, Bundle data) {
        if (renderer != null) {
            renderer.onGestureEvent(type);
        }
    }
}
