/*
 * Holder for init arguments whose setters return this, so a caller can chain setApplication and
 * setConfig; both fields stay null until set.
 */
package com.sankuai.meituan.kernel.net;

import android.app.Application;

public class NetInitParams {
    private Application application;
    private NetRequestInfo config;

    public Application getApplication() {
        return application;
    }

    public NetInitParams setApplication(Application application) {
        this.application = application;
        return this;
    }

    public NetRequestInfo getConfig() {
        return config;
    }


    public NetInitParams setConfig(NetRequestInfo config) {
        this.config = config;
        return this;
    }
}
