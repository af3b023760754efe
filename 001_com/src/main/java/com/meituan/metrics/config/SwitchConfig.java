package com.meituan.metrics.config;

/**
 * One module's switches in ConfigSwitchManager's map: the module as a whole, and its collecting,
 * reporting and uploading.
 */
public class SwitchConfig {
    public boolean enabled = true;
    public boolean collectEnabled = true;
    public boolean reportEnabled = true;
    public boolean uploadEnabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isCollectEnabled() {
        return collectEnabled;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }
}
