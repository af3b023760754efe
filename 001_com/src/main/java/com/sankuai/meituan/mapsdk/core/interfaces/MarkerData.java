package com.sankuai.meituan.mapsdk.core.interfaces;

import com.sankuai.meituan.mapsdk.maps.model.LatLng;

/** The parts of a marker on the map that its animations change. */
public interface MarkerData {
    LatLng getPosition();

    void setPosition(LatLng position);

    void setScale(float scale);

    void setAnchor(float anchorX, float anchorY);

    void setRotateAngle(float angle);
}
