/*
 * Passes the context and an implementation of b to UpgradeManager.J().X, with the getters
 * assembled from injected values, registry entries and two optional interfaces. signMd5, ddAppName
 * and versionCode are captured once at init. Channel, city, user id and device uuid are read from
 * registry entries on each call, so later changes show through. Optional inputs that were not
 * autowired arrive as null, and each getter that uses one substitutes a fallback.
 */
package com.talmetia.android.wrapper.update;

import android.content.Context;

import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.android.upgrade.UpgradeManager;
import com.meituan.android.upgrade.CustomUiOptions;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.Map;

public class UpdateInitAdapter {

    static {
        com.meituan.android.paladin.b.c(-8546492971865483579l);
    }

    @Init(id = "update.init", dependsInitIds = {"BabelTask", "cips.setup"})
    public static void init(final Context context,
        @AutoWired(id = "signMd5", appSupplyOnlyName = "signMd5") final String signMd5,
        @AutoWired(id = "ddAppName", propKey = "ddAppName",
            propArea = "service") final String ddAppName,
        @AutoWired(id = "versionCode", propKey = "versionCode",
            propArea = "build") final int versionCode,
        @AutoWired(id = "customUiOptions", optional = true) final CustomUiOptions customUiOptions,
        @AutoWired(id = "callFactory", optional = true) final RawCall.Factory callFactory,
        @AutoWired(id = "extraParamsProvider", optional = true) final ExtraParamsProvider extraParamsProvider,
        @AutoWired(id = "featureConfig", optional = true) final FeatureConfig featureConfig
    ) {
        // The four entries are looked up once here, while the values inside them are read lazily
        // by the getters.
        final RegistryEntry userRegistry = Registry.instance.getEntry("user");
        final RegistryEntry deviceRegistry = Registry.instance.getEntry("device");
        final RegistryEntry buildRegistry = Registry.instance.getEntry("build");
        final RegistryEntry cityRegistry = Registry.instance.getEntry("city");
        UpgradeManager.J().X(context, new com.meituan.android.upgrade.b() {
            @Override
            public String a() {
                // Without a FeatureConfig the tag is null rather than "".
                if (featureConfig == null) {
                    return null;
                }
                return featureConfig.getTag();
            }

            @Override
            public String b() {
                return buildRegistry.get("channel", "");
            }

            @Override
            public String c() {
                // Unlike the statistics environment, a missing cityId falls back to 0 here, so
                // this returns "0" instead of "".
                return String.valueOf(cityRegistry.get("cityId", 0l).longValue());
            }

            @Override
            public CustomUiOptions d() {
                // A new default CustomUiOptions is built on every call when none was supplied.
                return customUiOptions == null ? new CustomUiOptions() : customUiOptions;
            }

            @Override
            public String e() {
                return ddAppName;
            }

            @Override
            public boolean f() {
                // Defaults without a FeatureConfig are true for f() and l() and false for g();
                // these getters mirror isAutoCheck, isPopupAllowed and isForceUpgrade
                // respectively.
                if (featureConfig == null) {
                    return true;
                }
                return featureConfig.isAutoCheck();
            }

            @Override
            public boolean g() {
                if (featureConfig == null) {
                    return false;
                }
                return featureConfig.isForceUpgrade();
            }

            @Override
            public Map<String, String> h() {
                // Null comes back both when no provider was injected and whenever the provider
                // itself returns null.
                if (extraParamsProvider != null) {
                    return extraParamsProvider.getExtraParams();
                }
                return null;
            }

            @Override
            public RawCall.Factory j() {
                // May be null because callFactory is optional; UpdateCallFactoryBuilder declares
                // itself the supplier of this parameter.
                return callFactory;
            }

            @Override
            public String k() {
                return signMd5;
            }

            @Override
            public boolean l() {
                if (featureConfig == null) {
                    return true;
                }
                return featureConfig.isPopupAllowed();
            }

            @Override
            public String m() {
                return userRegistry.get("userId", "");
            }

            @Override
            public String n() {
                return deviceRegistry.get("uuid", "");
            }

            @Override
            public long o() {
                // The int versionCode from the build entry widens to long, so 1200 returns 1200L.
                return versionCode;
            }
        });
    }

}
