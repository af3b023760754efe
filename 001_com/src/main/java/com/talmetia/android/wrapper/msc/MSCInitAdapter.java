/*
 * Prepares the environment for the MSC runtime. When com.meituan.msi.b.m() is false it calls b.p
 * with the application, then registers an IEnvInfo, a city controller and a user center with
 * MSCEnvHelper. Those callbacks read uuid, user id, build, city, location and token values from
 * registry entries on every call, so later registry updates show through, while the injected
 * startup values are captured once. The @Init annotation limits the step to the main and
 * :mscMiniApp0 processes and lists the steps it depends on.
 */
package com.talmetia.android.wrapper.msc;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.msc.common.config.MSCConfig;
import com.meituan.msc.extern.IEnvInfo;
import com.meituan.msc.extern.MSCEnvHelper;

public class MSCInitAdapter {
    static {
        b.c(-1603799990377103549L);
    }

    @Init(
            id = "msc.init",
            dependsInitIds = {
                    "statistics.init",
                    "BabelTask",
                    "logan.init",
                    "crash.init",
                    "ddd.init",
                    "msi.init",
            },
            supportMultipleProcess = true,
            onlyRunOnProcess = {"main", ":mscMiniApp0"}
    )
    public static void init(
            Application application,
            @AutoWired(id = "debug", propArea = "build", propKey = "debug") final boolean debug,
            @AutoWired(id = "mscAppCode", appSupplyOnlyName = "mscAppCode") final String mscAppCode,
            @AutoWired(id = "ddAppName", propArea = "service", propKey = "ddAppName") final String ddAppName,
            @AutoWired(id = "appId", propArea = "service", propKey = "appId") final String appId,
            @AutoWired(id = "appIdDebug", propArea = "service", propKey = "appIdDebug", optional = true) final String appIdDebug,
            @AutoWired(id = "versionCode", propArea = "build", propKey = "versionCode") final int versionCode,
            @AutoWired(id = "versionName", propArea = "build", propKey = "versionName") final String versionName,
            @AutoWired(id = "wxAppId", propArea = "service", propKey = "wxAppId", optional = true) final String wxAppId,
            @AutoWired(id = "mscAliasAppName", appSupplyOnlyName = "mscAliasAppName", optional = true) final String mscAliasAppName,
            @AutoWired(id = "knbOpenUrl", appSupplyOnlyName = "knbOpenUrl") final String knbOpenUrl,
            @AutoWired(id = "enableLimitLocationCount", appSupplyOnlyName = "enableLimitLocationCount", optional = true) boolean enableLimitLocationCount,
            @AutoWired(id = "enableInnerMetaInfo", appSupplyOnlyName = "enableInnerMetaInfo", optional = true) final boolean enableInnerMetaInfo,
            @AutoWired(id = "enablePresetBasePackage", appSupplyOnlyName = "enablePresetBasePackage", optional = true) final boolean enablePresetBasePackage
    ) {
        if (!com.meituan.msi.b.m()) {
            com.meituan.msi.b.p(application);
        }
        Registry registry = Registry.instance;

        // The entries are fetched once and captured by the IEnvInfo below; their values are read
        // later, each time a getter runs.
        final RegistryEntry deviceEntry = registry.getEntry("device");
        final RegistryEntry userEntry = registry.getEntry("user");
        final RegistryEntry buildEntry = registry.getEntry("build");
        final RegistryEntry serviceEntry = registry.getEntry("service");

        MSCEnvHelper.init(new IEnvInfo() {
            @Override
            public Context getApplicationContext() {
                // The application's own getApplicationContext result is returned, not the
                // Application parameter itself.
                return application.getApplicationContext();
            }

            @Override
            public String getUUID() {
                // A missing uuid or userId yields an empty string.
                String uuid = deviceEntry.get("uuid", "");
                return uuid;
            }

            @Override
            public String getUserID() {
                String userId = userEntry.get("userId", "");
                return userId;
            }

            @Override
            public String getBuildNumber() {
                // Build number and channel come from the build entry on each call, with an empty
                // string when absent.
                return buildEntry.get("buildNum", "");
            }

            @Override
            public String getAppCode() {
                // Captured startup values such as mscAppCode, ddAppName and the version fields
                // stay fixed for the life of the process.
                return mscAppCode;
            }

            @Override
            public String getAppName() {
                return ddAppName;
            }

            @Override
            public String getAppID() {
                // The debug app id is used only on a debug build with a non-empty appIdDebug; for
                // example, debug true and appIdDebug null returns appId.
                if (debug && !TextUtils.isEmpty(appIdDebug)) {
                    return appIdDebug;
                }
                return appId;
            }

            @Override
            public String getAppVersionName() {
                return versionName;
            }

            @Override
            public int getAppVersionCode() {
                return versionCode;
            }

            @Override
            public String getAliasAppName() {
                return mscAliasAppName;
            }

            @Override
            public String getChannel() {
                return buildEntry.get("channel", "");
            }

            @Override
            public int getMobileAppId() {
                // A missing catAppId returns 0.
                return serviceEntry.get("catAppId", 0);
            }

            @Override
            public String getWXAppId() {
                return wxAppId;
            }

            @Override
            public String getKNBHostScheme() {
                return knbOpenUrl;
            }

            @Override
            public boolean enableInnerMetaInfo() {
                return enableInnerMetaInfo;
            }

            @Override
            public boolean enablePresetBasePackage() {
                return enablePresetBasePackage;
            }

            @Override
            public boolean isProdEnv() {
                // Production is the inverse of the debug build flag.
                return !debug;
            }
        });

        // This flag is read only here, once at init, and no callback captures it.
        if (enableLimitLocationCount) {
            com.meituan.msc.modules.api.msi.permission.d.D2(MSCConfig.K());
        }

        // In the city controller, a() and b() return the stored location's longitude and latitude,
        // or 0.0 when none is stored, and both city ids default to -1.
        MSCEnvHelper.setCityController(new com.meituan.msc.extern.d() {
            // These entry fields are fetched when the controller object is created, during init.
            final RegistryEntry cityEntry = registry.getEntry("city");
            final RegistryEntry locationEntry = registry.getEntry("location");

            @Override
            public Double a() {
                // The location is read separately in each call, so a() and b() can reflect
                // different stored locations if the entry changes between the two calls.
                MtLocation location = locationEntry.get("location", null);
                if (location == null) {
                    return 0.0;
                } else {
                    return location.getLongitude();
                }
            }

            @Override
            public Double b() {
                MtLocation location = locationEntry.get("location", null);
                if (location == null) {
                    return 0.0;
                } else {
                    return location.getLatitude();
                }
            }

            @Override
            public long getCityId() {
                return cityEntry.get("cityId", -1L);
            }

            @Override
            public long getLocateCityId() {
                return cityEntry.get("locateCityId", -1L);
            }
        });

        // The user center is registered last, and its token reads go to a user entry field fetched
        // when this object is created.
        MSCEnvHelper.setMSCUserCenter(new com.meituan.msc.extern.b() {
            final RegistryEntry userEntry = registry.getEntry("user");

            // The token is read on each call. a() returns the current value, and b() is true
            // only when it is non-empty.
            @Override
            public String a() {
                return userEntry.get("token", "");
            }

            @Override
            public boolean b() {
                return !TextUtils.isEmpty(a());
            }
        });
    }
}
