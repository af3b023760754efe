/*
 * Says whether a package is installed by asking the package manager for its info, with shortcut
 * methods for the WeChat and QQ package names.
 */
package com.sankuai.android.share.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Whether the apps that a share channel opens are installed, as Android's package manager says.
 */
public final class AppInstallChecker {
    static final String WEIXIN = "com.tencent.mm";
    public static final String QQ = "com.tencent.mobileqq";

    private AppInstallChecker() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null context or an empty package name answers false without asking the package
        // manager.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeixinInstalled(Context context) {
        return isAppInstalled(context, WEIXIN);
    }

    public static boolean isQqInstalled(Context context) {
        return isAppInstalled(context, QQ);
    }
}
