package com.sankuai.meituan.mapsdk.maps.interfaces;

/** The host's remote map settings, read by key (for example "Map.RenderURL"). */
public interface CompassConfig {
    String getString(String key);

    /** The region and city the settings are for; null when the host names none. */
    default String getRegion() {
        return null;
    }

    default String getCityId() {
        return null;
    }
}
