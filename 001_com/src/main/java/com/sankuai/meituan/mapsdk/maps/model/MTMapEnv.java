package com.sankuai.meituan.mapsdk.maps.model;

/** Which map service the engine draws from: production, staging or the IoT service. */
public enum MTMapEnv {
    PRODUCT,
    STAGE,
    IOT
}
