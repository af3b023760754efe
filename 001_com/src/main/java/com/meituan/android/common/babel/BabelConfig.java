package com.meituan.android.common.babel;

/**
 * What the host tells Babel about itself: the report token (required) and the build and device
 * it runs on.
 */
public abstract class BabelConfig {

    public abstract String getToken();

    public String getApkHash() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getBuildVersion() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getUuid() {
        return "";
    }
}
