/*
 * Abstract per-module settings: subclasses state whether the module is enabled, which foreground
 * or background mode applies to process, sampling, reporting and upload, and supply extra info and
 * a context. The defaults report unsupported and give counts of 5 and 10, which subclasses may
 * override.
 */
package com.sankuai.battery.core;

import android.content.Context;

import java.util.Map;

public abstract class BatteryModuleConfig {
    public enum SupportType {
        SupportFgType, SupportBgType, SupportBgAndFgType
    }

    public boolean isSupported() {
        return false;
    }

    public abstract boolean isEnabled();

    public int getMinCount() {
        return 5;
    }

    public int getMaxCount() {
        return 10;
    }

    public abstract SupportType getProcessType();

    public abstract SupportType getSampleType();

    public abstract SupportType getReportType();

    public abstract SupportType getUploadType();

    /**
     * 获取其他扩展信息
     */
    public abstract Map<String, Object> getExtraInfo(String source, String bizBgName);

    public abstract SupportType getSupportType();

    /**
     * 获取当前 context
     */
    public abstract Context getContext();

    private boolean testMode = false;

    /**
     * testMode is true only for an exact match with the literal below and becomes false for any
     * other name or null.
     */
    public void setTestMode(String processName) {
        if ("shiyanzu1".equals(processName)) {
            testMode = true;
        } else {
            testMode = false;
        }
    }
}
