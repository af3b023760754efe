/*
 * Reads the 'build' and 'service' entries from the shared talmetia Registry. In b, it passes three
 * values to com.meituan.phoenix.b.e: the Application, an app name chosen by the build debug flag,
 * and the fixed key 'kmall_phoenix_android_config'. c returns a new list holding the ids
 * 'config.init' and 'tte.init'.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.talmetia.RegistryEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 凤凰初始化
 */
public class PhoenixInit extends com.meituan.android.aurora.u {

    static {
        com.meituan.android.paladin.b.c(8449823244611927282L);
    }

    public PhoenixInit() {
        super("phoenix.init");
    }

    @Override
    public List<String> c() {
        // The capacity of 2 matches the two ids added below.
        List<String> dependencies = new ArrayList<>(2);
        dependencies.add("config.init");
        dependencies.add("tte.init");
        return dependencies;
    }

    @Override
    public void b(Application application) {
        Registry registry = Registry.instance;
        RegistryEntry buildConfig = registry.getEntry("build");
        RegistryEntry serviceConfig = registry.getEntry("service");
        // A missing debug value defaults to false, which selects 'perfAppName'; debug=true selects
        // 'perfAppNameDebug'. A missing name falls back to the empty string.
        boolean isDebug = buildConfig.get("debug", Boolean.FALSE).booleanValue();
        if (!isDebug) {
            com.meituan.phoenix.b.e(
                    application,
                    serviceConfig.get("perfAppName", ""),
                    "kmall_phoenix_android_config");
        } else {
            com.meituan.phoenix.b.e(
                    application,
                    serviceConfig.get("perfAppNameDebug", ""),
                    "kmall_phoenix_android_config");
        }
    }
}
