/*
 * Initializes Sniffer in each process that runs it, after config.init, with a config whose getters
 * read the apk hash, city id and user id from the registry on every call, so they report current
 * values.
 */
package com.talmetia.android.wrapper.sniffer;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.common.sniffer.SnifferConfig;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.PaladinLoader;

public class SnifferInitAdapter {

    static {
        PaladinLoader.register(-7694367343963297229L);
    }

    @Init(id = "sniffer.init", mustFinishOnStage = false, dependsInitIds = {"config.init"}, supportMultipleProcess = true)
    public static void init(Application application) {
        Sniffer.init(application, new SnifferConfig() {

            @Override
            public String getApkHash() {
                // Empty string when no apk hash is stored.
                return Registry.instance.getEntry("build").get("apkHash", "");
            }

            @NonNull
            @Override
            public String getCityId() {
                // A missing city id reads as -1 and is returned as ""; any other, e.g. 10, becomes
                // "10".
                long cityId = Registry.instance.getEntry("city").get("cityId", -1L);
                return cityId == -1 ? "" : String.valueOf(cityId);
            }

            @Override
            public String getUserId() {
                return Registry.instance.getEntry("user").get("userId", "");
            }
        });
    }
}
