package com.meituan.android.common.locate.provider;

import android.content.Context;

/**
 * The versions the location SDK names itself by in its requests: the app's package and version,
 * and the SDK's own short version.
 */
public class LocateSdkVersionProvider {
    private static final String SHORT_SDK_VERSION = "1.0";
    private static final LocateSdkVersionProvider INSTANCE = new LocateSdkVersionProvider();

    public static LocateSdkVersionProvider getInstance() {
        return INSTANCE;
    }

    public String getAppPackageName() {
        Context context = ContextProvider.getContext();
        return context == null ? "" : context.getPackageName();
    }

    public String getAppVersion() {
        Context context = ContextProvider.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            return "";
        }
    }

    public String getShortSdkVersion() {
        return SHORT_SDK_VERSION;
    }
}
