package com.priratia.xgfe.android.kmall;

import com.meituan.android.talmetia.BuilderKey;
import com.meituan.android.talmetia.Registry;

/**
 * The app's answer for an init parameter that InitEventHandler does not name: a parameter named
 * after one of the app's build facts ("debug", "versionName", "channel" ...) or service facts
 * ("catAppId", "lxAppName" ...) takes that fact; any other is left to the registry (null).
 */
public final class AppConfig {

    private AppConfig() {
    }

    public static Object lookupValue(BuilderKey key) {
        if (key == null || key.param == null || key.param.isEmpty()) {
            return null;
        }
        Object value = Registry.instance.getEntry("build").get(key.param, null);
        return value != null ? value : Registry.instance.getEntry("service").get(key.param, null);
    }

    /** The app's version code, from its build facts (put by the app when it starts). */
    public static int versionCode = Registry.instance.getEntry("build").get("versionCode", 0);

    /** Whether this is a debuggable build, from the same build facts. */
    public static boolean isDebug = Registry.instance.getEntry("build").get("debug", false);
}
