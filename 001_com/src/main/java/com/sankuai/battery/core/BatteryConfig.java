package com.sankuai.battery.core;

import android.content.Context;

import java.util.Map;

/**
 * The battery settings the app hands to the battery monitor, under the member names the app's
 * config uses. The five support types follow BatteryModuleConfig's order: b process, d sample,
 * h report, i upload, j support.
 */
public abstract class BatteryConfig extends BatteryModuleConfig {

    public enum a {
        SupportFgType, SupportBgType, SupportBgAndFgType
    }

    public abstract a b();

    public abstract Context c();

    public abstract a d();

    public abstract Map<String, Object> g(String source, String bizBgName);

    public abstract a h();

    public abstract a i();

    public abstract a j();

    public abstract boolean k();

    @Override
    public boolean isEnabled() {
        return k();
    }

    @Override
    public SupportType getProcessType() {
        return type(b());
    }

    @Override
    public SupportType getSampleType() {
        return type(d());
    }

    @Override
    public SupportType getReportType() {
        return type(h());
    }

    @Override
    public SupportType getUploadType() {
        return type(i());
    }

    @Override
    public Map<String, Object> getExtraInfo(String source, String bizBgName) {
        return g(source, bizBgName);
    }

    @Override
    public SupportType getSupportType() {
        return type(j());
    }

    @Override
    public Context getContext() {
        return c();
    }

    private static SupportType type(a value) {
        return value == null ? null : SupportType.valueOf(value.name());
    }
}
