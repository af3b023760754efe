package com.sankuai.meituan.mapsdk.maps.interfaces;

/** The host's remote map settings, read by key (for example "Map.RenderURL"). */
public interface CompassConfig {
    String getString(String key);
}
