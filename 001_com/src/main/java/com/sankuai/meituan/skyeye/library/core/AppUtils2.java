/*
 * Supplies app facts to the monitor: the installed version name, read from the package manager and
 * kept in a static field, and whether the running application's package equals a fixed host
 * package name.
 */
package com.sankuai.meituan.skyeye.library.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import com.meituan.android.singleton.ApplicationHolder;

/**
 * AppUtils
 */

public class AppUtils2 {

    static {
        com.meituan.android.paladin.b.c(6911695154212595518L);
    }

    /**
     * The lookup is retried on every call while the cached value is empty, so a null context or a
     * failed lookup is never remembered.
     */
    static String getAppVersion(Context context) {
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = readAppVersion(context);
        }

        return appVersion;
    }

    private static String appVersion;

    private static String readAppVersion(Context context) {
        String versionName = "";
        if (context == null) {
            return versionName;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
        } catch (Throwable e) {
            versionName = "";
        }

        return versionName;
    }

    public static boolean isHostApp() {
        // False when no Application has been registered with the holder yet.
        return ApplicationHolder.getApplication() != null && TextUtils.equals("com.example.hostapp", ApplicationHolder.getApplication().getPackageName());
    }
}
