/*
 * Supplies the app id and tag values that KLLogger.sendMetrics attaches to each metric report.
 * App, user, city and device data come from named entries of the shared Registry, and device
 * details come from Build fields. Each registry read passes a default of 0, an empty string or -1
 * for an absent key, and the Build-based getters substitute "unknown".
 */
package com.rentenia.android.logger;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import com.meituan.android.talmetia.Registry;

public class DefaultRaptorTagsProvider implements RaptorTagsProvider {
    private Context context;

    public DefaultRaptorTagsProvider(Context context) {
        this.context = context;
    }

    @Override
    public int getCatAppId() {
        // A default of 0 matches the app id that sendMetrics uses when no provider is set at all.
        return Registry.instance.getEntry("service").get("catAppId", 0);
    }

    @Override
    public String appName() {
        return Registry.instance.getEntry("service").get("ddAppName", "");
    }

    @Override
    public String getNetworkType() {
        return Registry.instance.getEntry("runtime").get("networkType", "");
    }

    @Override
    public String cityId() {
        // cityId is stored as a long and turned into text here, so the -1L default becomes the
        // string "-1".
        return String.valueOf(Registry.instance.getEntry("city").get("cityId", -1L));
    }

    @Override
    public String getAppVersion() {
        return Registry.instance.getEntry("build").get("versionName", "");
    }

    @Override
    public String userId() {
        return Registry.instance.getEntry("user").get("userId", "");
    }

    @Override
    public String uuid() {
        return Registry.instance.getEntry("device").get("uuid", "");
    }

    @Override
    public String getBrand() {
        // Falls back from BRAND to MANUFACTURER, and then to "unknown" only when both are null or
        // empty.
        String brand = Build.BRAND;

        if (TextUtils.isEmpty(brand)) {
            brand = Build.MANUFACTURER;

            if (TextUtils.isEmpty(brand)) {
                brand = "unknown";
            }
        }

        return brand;
    }

    @Override
    public String getOsVersion() {
        String osVersion = Build.VERSION.RELEASE;
        // Only null is replaced here, so an empty release string is returned as is, unlike
        // getModel and getBrand.
        return osVersion == null ? "unknown" : osVersion;
    }

    @Override
    public String getModel() {
        String model = Build.MODEL;
        return TextUtils.isEmpty(model) ? "unknown" : model;
    }

    @Override
    public String pageUrl() {
        // No page is tracked, so the pageUrl tag carries an empty value whenever this provider is
        // in use.
        return "";
    }

    static {
        com.meituan.android.paladin.b.c(-6077787455154772353L);
    }
}
