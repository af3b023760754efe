// Stand-in for the performance SDK's configuration manager (com.meituan.android.common.performance.common.ConfigurationManager).
package com.meituan.android.common.performance.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the statistics waiting for the configuration; each is told when Configuration gets it.
 */
public class ConfigurationManager {
    private static final List<ConfigCallback> sCallbacks = new CopyOnWriteArrayList<>();

    public static void registConfigCallback(ConfigCallback callback) {
        if (callback != null && !sCallbacks.contains(callback)) {
            sCallbacks.add(callback);
        }
    }

    static void notifyConfigBack() {
        for (ConfigCallback callback : sCallbacks) {
            callback.onConfigBack();
        }
    }
}
