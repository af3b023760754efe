// Stand-in for the CDN fail-over SDK (com.meituan.phoenix, not served): keeps the app name and config key it is started with; switches no host.
package com.meituan.phoenix;

import android.app.Application;

public class b {

    private static volatile String appName;
    private static volatile String configKey;

    /** Starts the SDK for the app under its monitoring name, reading its switches from the given config key. */
    public static void e(Application application, String name, String key) {
        appName = name;
        configKey = key;
    }
}
