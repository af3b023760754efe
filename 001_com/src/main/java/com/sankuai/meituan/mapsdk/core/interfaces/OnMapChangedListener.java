package com.sankuai.meituan.mapsdk.core.interfaces;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;

/** Told of each change of the map's camera, with the reason the renderer gives. */
public interface OnMapChangedListener {
    void onMapChanged(int changeReason, CameraPosition cameraPosition);
}
