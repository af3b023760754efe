package com.sankuai.meituan.mapfoundation.base;

import android.content.Context;
import android.content.pm.PackageManager;

/** The host app as the map foundation reports it. */
public final class AppInfo {
    private AppInfo() {
    }

    /** The app's version name; empty without a context or package info. */
    public static String getAppVersion() {
        Context context = FoundationEnv.getContext();
        if (context == null) {
            return "";
        }
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
