package com.sankuai.meituan.mapsdk.maps.interfaces;

import android.view.MotionEvent;

/** Told of each touch event that reaches a map view, before the map handles it. */
public interface BaseMapTouchListener {
    void onTouch(MotionEvent event);
}
