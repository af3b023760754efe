package com.sankuai.meituan.mapsdk.maps;

/**
 * The map SDK's service host: the system property "mapsdk.host.url" when set, else the map API host.
 */
public final class MapUtils {
    public static final String HOST_URL = System.getProperty("mapsdk.host.url", "https://map-api.example/");

    private MapUtils() {
    }
}
