/*
 * Holds a process-wide config bean that setConfig fills at most once with a non-null value, and
 * that is frozen once homeOpened is true.
 */
package com.priratia.xgfe.android.kmall.mmp;

import com.priratia.xgfe.android.kmall.repo.mtservice.HornMMPConfigBean;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public class MMPConfigManager {

    public static volatile MMPConfigManager instance;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static MMPConfigManager getInstance() {
        if (instance == null) {
            synchronized (MMPConfigManager.class) {
                if (instance == null) {
                    instance = new MMPConfigManager();
                }
            }
        }
        return instance;
    }

    public volatile HornMMPConfigBean config;

    public volatile boolean homeOpened;

    /**
     * While config is still null, a call stores its argument, even a null one. Once a non-null
     * config is stored, later calls are only logged. When homeOpened is true every call is
     * ignored, with an error log if the argument is null.
     */
    public void setConfig(HornMMPConfigBean config) {
        if (homeOpened) {
            if (config == null) {
                LogUtils2.logError("MMP=> home opened config is null");
            }
            return;
        }
        if (this.config == null) {
            this.config = config;
        } else {
            LogUtils2.logInfo("MMPLockConfig setMMPConfigBean mmpConfigBean nonnull");
        }
    }
}
