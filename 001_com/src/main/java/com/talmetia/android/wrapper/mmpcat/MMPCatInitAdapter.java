/*
 * Supplies the CAT helper for mini programs. The injected catAppId and the runtime network type
 * are wrapped in a CatInfoProvider, and the resulting MMPCatHelper is installed with MMPEnvHelper.
 */
package com.talmetia.android.wrapper.mmpcat;

import android.text.TextUtils;

import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.mmp.main.MMPEnvHelper;

public class MMPCatInitAdapter {
    static {
        com.meituan.android.paladin.b.c(-4659867396551416938L);
    }

    // 移动网络时优先使用子类型
    public static String resolveNetworkType(String type, String subType) {
        // ("MOBILE","4G") gives "4G", ("MOBILE","") gives "MOBILE", and ("WIFI","x") gives "WIFI";
        // a null type is returned as is, because equals is called on the literal.
        return "MOBILE".equals(type) && !TextUtils.isEmpty(subType) ? subType : type;
    }
    @Init(id = "mmp.cat.init", dependsInitIds = {
            "mmp.init"
    }, onlyRunOnProcess = {
            "main", ":miniApp0", ":miniApp1", ":miniApp2", ":miniApp3"
    }, supportMultipleProcess = true)
    public static void init(
            @AutoWired(id = "catAppId", propArea = "service", propKey = "catAppId") final int catAppId
    ) {
        final RegistryEntry runtimeConfig = Registry.instance.getEntry("runtime");
        MMPCatHelper catHelper = new MMPCatHelper(new CatInfoProvider() {
            @Override
            public String getCatAppId() {
                // The int id is converted to a String on each call.
                return String.valueOf(catAppId);
            }

            @Override
            public String getNetworkType() {
                // Both values are read from the runtime entry at call time, with empty strings as
                // fallbacks.
                return resolveNetworkType(runtimeConfig.get("networkType", ""), runtimeConfig.get("networkSubtype", ""));
            }
        });
        MMPEnvHelper.setCatHelper(catHelper);
    }
}
