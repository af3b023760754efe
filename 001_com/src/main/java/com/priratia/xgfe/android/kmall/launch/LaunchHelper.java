package com.priratia.xgfe.android.kmall.launch;

import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * Process-wide launch helper: the first screen of a launch calls init once it is shown.
 */
public final class LaunchHelper {
    private static final LaunchHelper INSTANCE = new LaunchHelper();

    private boolean initialized;

    public static LaunchHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Runs once per process; later calls do nothing.
     */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.I, "LaunchHelper: init");
    }
}
