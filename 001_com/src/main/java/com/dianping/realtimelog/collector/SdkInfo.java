/*
 * Builds a map of device and app details once per process and returns the same cached map on every
 * later call. The map holds OS, OS version, SDK version, app ID, app version, union ID and device
 * model. getCommonInfo uses double-checked locking on the class with a volatile field, and
 * getAppId reads the app ID from that map.
 */
package com.dianping.realtimelog.collector;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import dianping.com.nvlinker.NVLinker;

import java.util.HashMap;
import java.util.Map;

public class SdkInfo {
    static {
        com.meituan.android.paladin.b.c(3576019540783564101L);
    }

    public static final String UNKNOWN = "Unknown";

    public static volatile Map<String, String> infoCache;

    public static Map<String, String> getCommonInfo(Context context) {
        if (infoCache == null) {
            synchronized (SdkInfo.class) {
                if (infoCache == null) {
                    // The local map shadows the field and is published only after every entry is
                    // in, so other threads never see a partly filled map.
                    Map<String, String> infoCache = new HashMap<>();
                    infoCache.put("os", "Android");
                    infoCache.put("osVersion", TextUtils.isEmpty(Build.VERSION.RELEASE) ? UNKNOWN : Build.VERSION.RELEASE);
                    infoCache.put("sdkVersion", "3.0.4.2");
                    infoCache.put("appID", String.valueOf(NVLinker.getAppID()));
                    try {
                        // A null context or an unknown package throws here and is caught, which
                        // records Unknown for appVersion.
                        String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                        infoCache.put("appVersion", TextUtils.isEmpty(appVersion) ? UNKNOWN : appVersion);
                    } catch (Exception e) {
                        infoCache.put("appVersion", "Unknown");
                    }
                    String unionID = NVLinker.getUnionID();
                    infoCache.put("unionID", TextUtils.isEmpty(unionID) ? UNKNOWN : unionID);
                    infoCache.put("deviceModel", TextUtils.isEmpty(Build.MODEL) ? UNKNOWN : Build.MODEL);
                    SdkInfo.infoCache = infoCache;
                }
            }
        }
        // The context argument only matters on the first call; later calls return the cached map
        // whatever context is passed.
        return infoCache;
    }

    public static String getAppId() {
        // getCommonInfo is called twice here, but after the first build both calls return the same
        // cached map.
        return getCommonInfo(AppContext.getContext()) != null ? getCommonInfo(AppContext.getContext()).get("appID") : "Unknown";
    }
}
