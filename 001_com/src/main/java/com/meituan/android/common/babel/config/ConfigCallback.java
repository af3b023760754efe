package com.meituan.android.common.babel.config;

/**
 * Gets the log config each time it is loaded; enable is false when the config is over time.
 */
public interface ConfigCallback {
    void configResult(boolean enable, String config);
}
