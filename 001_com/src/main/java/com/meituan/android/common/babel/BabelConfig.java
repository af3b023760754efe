package com.meituan.android.common.babel;

import java.util.Map;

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

    /** Fields the host adds to its app's query; none by default. */
    public Map<String, Object> getAppQuery() {
        return null;
    }

    /** Whether sensitive text is checked locally before logs leave; off by default. */
    public boolean isSensitiveLocalEnable() {
        return false;
    }
}
