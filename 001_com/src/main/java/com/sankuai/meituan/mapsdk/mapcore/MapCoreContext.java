package com.sankuai.meituan.mapsdk.mapcore;

import android.content.Context;

/**
 * The application context the map SDK was started with.
 */
public class MapCoreContext {
    private static volatile Context context;

    public static void setContext(Context value) {
        if (value != null) {
            context = value.getApplicationContext() != null ? value.getApplicationContext() : value;
        }
    }

    public static Context getContext() {
        return context;
    }
}
