package com.priratia.xgfe.android.kmall.appinit;

/**
 * The app's configuration holder as the older login page takes it: one instance for the process.
 */
public final class AppConfigManager {

    private static volatile AppConfigManager instance;

    public static AppConfigManager getInstance() {
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }
}
