package com.sankuai.meituan.mapsdk.mt.gesture;

import android.content.Context;
import android.view.MotionEvent;

import com.sankuai.meituan.mapsdk.maps.interfaces.MapGestureListener;
import com.sankuai.meituan.mapsdk.mt.engine.INativeEngine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Turns the host's touches into camera moves and taps of the engine's map (its gesture handler:
 * drag, fling, pinch, rotate, double tap, marker taps and drags) and keeps the app's gesture
 * listeners. While the map's mask is up the map takes no touch.
 */
public class GestureHandler {
    private final INativeEngine nativeEngine;
    private final List<MapGestureListener> mapGestureListeners = new CopyOnWriteArrayList<>();
    private boolean maskEnabled;

    public GestureHandler(Context context, INativeEngine nativeEngine) {
        this.nativeEngine = nativeEngine;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (maskEnabled) {
            return false;
        }
        return nativeEngine.getMap().getGestureHandler().onGestureTouch(event);
    }

    public void addMapGestureListener(MapGestureListener listener) {
        if (listener != null && !mapGestureListeners.contains(listener)) {
            mapGestureListeners.add(listener);
        }
    }

    public void removeMapGestureListener(MapGestureListener listener) {
        mapGestureListeners.remove(listener);
    }

    public List<MapGestureListener> getMapGestureListeners() {
        return mapGestureListeners;
    }

    public void setMaskEnabled(boolean maskEnabled) {
        this.maskEnabled = maskEnabled;
    }
}
