package com.sankuai.meituan.mapsdk.core;

import android.os.Bundle;

import com.sankuai.meituan.mapsdk.core.render.MapRenderer;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;

/**
 * Controls one map view for its gestures: knows the map's key (which picks the remote gesture
 * settings), hands gesture events on to the map's renderer, and keeps the last camera it reported.
 */
public class MapController {
    private final String mapKey;
    private final MapRenderer renderer;
    public volatile CameraPosition lastCameraPosition;

    public MapController(String mapKey, MapRenderer renderer) {
        this.mapKey = mapKey;
        this.renderer = renderer;
    }

    public String getMapKey() {
        return mapKey;
    }

    /** Type 10: a second finger went down; 11: one of two fingers lifted. */
    public void notifyGestureEvent(int type, Bundle data) {
        dispatchEvent(type, data);
    }

    /** Hands an event to the renderer (200: a camera animation starts). */
    public void dispatchEvent(int type, Bundle data) {
        if (renderer != null) {
            renderer.onGestureEvent(type);
        }
    }

    /** A gesture has ended: the renderer stops any camera animation it runs. */
    public void onGestureEnd() {
        if (renderer != null) {
            renderer.cancelAnimation();
        }
    }
}
