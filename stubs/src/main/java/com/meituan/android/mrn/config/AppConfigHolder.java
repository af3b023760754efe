// Stand-in for the MRN SDK's holder of the host app's AppInfo (not in the first commit).
package com.meituan.android.mrn.config;

public class AppConfigHolder {
    private static volatile AppInfo appInfo;

    /** Called by the host app when it starts React Native. */
    public static void init(AppInfo info) {
        appInfo = info;
    }

    /** Throws IllegalStateException until the host app has handed in its AppInfo. */
    public static AppInfo getInstance() {
        if (appInfo == null) {
            throw new IllegalStateException("AppConfigHolder is not initialised");
        }
        return appInfo;
    }

    /** Null until the host app has handed in its AppInfo. */
    public static AppInfo getAppInfo() {
        return appInfo;
    }
}
