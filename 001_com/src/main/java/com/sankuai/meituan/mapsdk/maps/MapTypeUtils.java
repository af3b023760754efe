/*
 * Holds a process-wide current map type, seeded from MapsInitializer's map type at class load and
 * read or replaced through package-private accessors.
 */
package com.sankuai.meituan.mapsdk.maps;

import java.util.concurrent.atomic.AtomicInteger;

public class MapTypeUtils {
    private static AtomicInteger currentMapType;

    static {
        int mapType = MapsInitializer.getMapType();
        currentMapType = new AtomicInteger(mapType);
    }


    private MapTypeUtils() {
    }

    static int getCurrentMapType() {
        return currentMapType.get();
    }

    static void setCurrentMapType(int type) {
        currentMapType.set(type);
    }
}
