/*
 * Initializes MTShadow: first initRaptor with the catAppId, then init with a UserInfoCallback and
 * the offline flag, which is bound to the build debug property. The callback reads city and user
 * values at each call from Registry entries fetched once here. It returns them as strings, with
 * "-1" standing for unknown.
 */
package com.talmetia.android.wrapper.mtshadow;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.mtshadow.MTShadowManager;
import com.meituan.mtshadow.UserInfoCallback;

public class MTShadowInit {
    static {
        b.c(4180085464355858915L);
    }

    @Init(id = "mtshadow.init", dependsInitIds = {
            "netsingleton.init",
            "config.init",
    })
    public static void init(@NonNull final Application application,
                            @AutoWired(id = "catAppId", propArea = "service", propKey = "catAppId") int catAppId,
                            @AutoWired(id = "isOffline", propArea = "build", propKey = "debug") boolean isOffline,
                            @AutoWired(id = "bussinessId", propArea = "mtshadow", propKey = "bussinessId", optional = true) final String bussinessId) {
        final Registry talmetiaConfigRegistry = Registry.instance;
        final RegistryEntry cityConfig = talmetiaConfigRegistry.getEntry("city");
        final RegistryEntry userConfig = talmetiaConfigRegistry.getEntry("user");

        MTShadowManager.initRaptor(application, catAppId);
        MTShadowManager.init(application, new UserInfoCallback() {

            @Override
            public String getCityId() {
                Long ci;
                // Prefers cityId and falls back to locateCityId, so cityId -1 with locateCityId 10
                // returns "10". The result is "-1" if both are unset or the entry is null.
                if (cityConfig != null && -1 != (ci = cityConfig.get("cityId", -1L))) {
                    return String.valueOf(ci);
                } else if (cityConfig != null) {
                    return String.valueOf(cityConfig.get("locateCityId", -1L));
                }
                return String.valueOf(-1L);
            }

            @Override
            public String getBusiniessId() {
                // Returned as injected, with no fallback.
                return bussinessId;
            }

            @Override
            public String getUserId() {
                // A missing entry or key gives "-1", the same unknown value the city getter uses.
                final String uid = userConfig != null ? userConfig.get("userId", "-1") : "-1";
                return uid;
            }
        }, isOffline);
    }

}
