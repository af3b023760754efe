package com.sankuai.meituan.mapsdk.maps;

/**
 * The gesture behind a camera move; NONE when the move came from code.
 */
public enum CameraMapGestureType {
    NONE,
    PAN
}
