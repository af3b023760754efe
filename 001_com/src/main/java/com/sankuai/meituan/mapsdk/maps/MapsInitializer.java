package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;

import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;
import com.sankuai.meituan.mapsdk.maps.interfaces.CompassConfig;

/**
 * Settings the map SDK is started with. Until initMapSDK runs the map type is -1, which no map
 * adapter accepts.
 */
public class MapsInitializer {
    /** No map type configured remotely: the type given to initMapSDK applies. */
    public static final int NO_CONFIG_TYPE = -2;

    private static volatile int mapType = -1;
    private static volatile int catAppId = -1;
    private static volatile int logLevel = 0;
    private static volatile CompassConfig compassConfig;

    public static synchronized void initMapSDK(Context context, int mapType, int catAppId, String uuid, String sig) {
        MapCoreContext.setContext(context);
        MapsInitializer.mapType = mapType;
        MapsInitializer.catAppId = catAppId;
    }

    public static int getMapType() {
        return mapType;
    }

    public static int getConfigType() {
        return NO_CONFIG_TYPE;
    }

    public static int getCatAppId() {
        return catAppId;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    /** The host's remote map settings (render URL ...); null until the host hands them in. */
    public static CompassConfig getCompassConfig() {
        return compassConfig;
    }

    public static void setCompassConfig(CompassConfig config) {
        compassConfig = config;
    }
}
