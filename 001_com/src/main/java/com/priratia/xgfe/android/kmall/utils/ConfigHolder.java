package com.priratia.xgfe.android.kmall.utils;

import android.content.Context;
import android.os.PowerManager;

import com.priratia.xgfe.android.kmall.KmallApplication;

/**
 * Device settings that the app's pages follow.
 */
public final class ConfigHolder {

    private static final ConfigHolder INSTANCE = new ConfigHolder();

    private ConfigHolder() {
    }

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    /** Videos don't start by themselves while the device saves power. */
    public boolean isPlaybackBlocked() {
        PowerManager manager = (PowerManager) KmallApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
        return manager != null && manager.isPowerSaveMode();
    }
}
