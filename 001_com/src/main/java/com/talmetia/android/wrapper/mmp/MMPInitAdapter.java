/*
 * Builds the mini-program environment when the init framework runs this entry. It makes sure MSI
 * is initialized, then registers an IEnvInfo and a city controller with MMPEnvHelper and passes it
 * the test-environment flag. Most IEnvInfo getters return AutoWired parameters captured as finals.
 * The uuid, user id, channel and catAppId, and every city value, are looked up in Registry entries
 * each time a getter runs. The entries themselves are fetched only once, here or when the city
 * controller is constructed.
 */
package com.talmetia.android.wrapper.mmp;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.mmp.main.IEnvInfo;
import com.meituan.mmp.main.MMPEnvHelper;
import com.meituan.mmp.main.k;

public class MMPInitAdapter {
    static {
        b.c(-7164080849304513898L);
    }

    /**
     * Registered as mmp.init with five dependency ids and limited to the main process and four
     * miniApp processes; each AutoWired parameter names the area and key it is taken from.
     */
    @Init(id = "mmp.init", dependsInitIds = {
            "statistics.init",
            "BabelTask",
            "logan.init",
            "crash.init",
            "msi.init"
    }, onlyRunOnProcess = {
            "main", ":miniApp0", ":miniApp1", ":miniApp2", ":miniApp3"
    }, supportMultipleProcess = true)
    public static void init(final Application application,
                            @AutoWired(id = "debug", propArea = "build", propKey = "debug") final boolean debug,
                            @AutoWired(id = "isTestEnv", propArea = "mmp", propKey = "isTestEnv", optional = true) final boolean isTestEnv,
                            @AutoWired(id = "versionCode", propArea = "build", propKey = "versionCode") final int versionCode,
                            @AutoWired(id = "versionName", propArea = "build", propKey = "versionName") final String versionName,
                            @AutoWired(id = "mmpAppCode", propArea = "service", propKey = "mmpAppCode") final String mmpAppCode,
                            @AutoWired(id = "appId", propArea = "service", propKey = "appId") final String appId,
                            @AutoWired(id = "appIdDebug", propArea = "service", propKey = "appIdDebug", optional = true) final String appIdDebug,
                            @AutoWired(id = "ddAppName", propArea = "service", propKey = "ddAppName") final String ddAppName,
                            @AutoWired(id = "wxAppId", propArea = "service", propKey = "wxAppId", optional = true) final String wxAppId,
                            @AutoWired(id = "aliasAppName", appSupplyOnlyName = "aliasAppName", optional = true) final String aliasAppName
    ) {
        // MSI 未初始化时先初始化
        if (!com.meituan.msi.a.k()) {
            com.meituan.msi.a.m(application);
        }
        // The entries are captured by the anonymous IEnvInfo; their keys are read on each getter
        // call, not copied now.
        Registry talmetiaConfigRegistry = Registry.instance;
        final RegistryEntry deviceConfig = talmetiaConfigRegistry.getEntry("device");
        final RegistryEntry userConfig = talmetiaConfigRegistry.getEntry("user");
        final RegistryEntry buildConfig = talmetiaConfigRegistry.getEntry("build");
        final RegistryEntry serviceConfig = talmetiaConfigRegistry.getEntry("service");
        MMPEnvHelper.init(new IEnvInfo() {
            @Override
            public Context getApplicationContext() {
                return application.getApplicationContext();
            }

            @Override
            public String getUUID() {
                // An empty string is the fallback when the device entry has no uuid; getUserID and
                // getChannel follow the same pattern.
                return deviceConfig.get("uuid", "");
            }

            @Override
            public String getUserID() {
                return userConfig.get("userId", "");
            }

            @Override
            public String getChannel() {
                return buildConfig.get("channel", "");
            }

            @Override
            public String getAppCode() {
                return mmpAppCode;
            }

            @Override
            public String getAppID() {
                // Debug builds prefer appIdDebug only when TextUtils.isEmpty is false for it, so
                // debug with appIdDebug null or "" still returns appId; non-debug builds always
                // return appId.
                if (debug) {
                    if (!TextUtils.isEmpty(appIdDebug)) {
                        return appIdDebug;
                    }
                }
                return appId;
            }

            @Override
            public String getAppName() {
                return ddAppName;
            }

            @Override
            public int getAppVersionCode() {
                return versionCode;
            }

            @Override
            public String getAppVersionName() {
                return versionName;
            }

            /**
             * 获取App别名
             */
            @Override
            public String getAliasAppName() {
                return aliasAppName;
            }

            /**
             * 获取 catAppId，未配置时返回0
             */
            @Override
            public int getMobileAppId() {
                // Read from the service entry at call time, unlike the other service values, which
                // are injected.
                return serviceConfig.get("catAppId", 0);
            }

            /**
             * 获取微信开放平台注册的AppID (String)
             */
            @Override
            public String getWXAppId() {
                // Returned unchecked, as is the alias name, so callers get exactly what the
                // optional injection supplied.
                return wxAppId;
            }

            /**
             * 获取当前是否是生产环境
             */
            @Override
            public boolean isProdEnv() {
                // Derived solely from debug, so a debug build is never reported as production.
                return !debug;
            }
        });
        // isTestEnv only selects where update checks come from; it has no effect on isProdEnv or
        // getAppID.
        MMPEnvHelper.setCheckUpdateFromTestEnv(isTestEnv);
        MMPEnvHelper.setCityController(new k() {
            // Initialized when the controller object is created, so the city entry is fetched once
            // during init; the keys are read per call.
            RegistryEntry cityConfig = Registry.instance.getEntry("city");

            @Override
            public long getCityId() {
                // Returns -1L when no city id is stored; getLocateCityId uses the same fallback,
                // and the name getters fall back to an empty string.
                return cityConfig.get("cityId", -1L);
            }

            @Override
            public String getCityName() {
                return cityConfig.get("cityName", "");
            }

            @Override
            public long getLocateCityId() {
                return cityConfig.get("locateCityId", -1L);
            }

            @Override
            public String getLocateCityName() {
                return cityConfig.get("locateCityName", "");
            }
        });
    }
}
