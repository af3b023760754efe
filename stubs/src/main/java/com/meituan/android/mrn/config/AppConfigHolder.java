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

    /** The host app's description as the update server's requests read it; throws until it is handed in. */
    public static Config getConfig() {
        return new Config(getInstance());
    }

    public static final class Config {
        private final AppInfo info;

        Config(AppInfo info) {
            this.info = info;
        }

        public int getAppVersionCode() {
            return info.getVersionCode();
        }

        public String getChannel() {
            return info.getChannel();
        }

        public String getAppName() {
            return info.getAppName();
        }

        public String getMrnVersion() {
            return info.getMrnVersion();
        }
    }
}
