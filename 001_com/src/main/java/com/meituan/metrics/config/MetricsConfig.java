package com.meituan.metrics.config;

import com.meituan.metrics.h;

/**
 * The settings the app hands to Metrics when it starts it; getInstance() gives the ones Metrics
 * was started with.
 */
public abstract class MetricsConfig {

    private static volatile MetricsConfig installed;

    /** The config Metrics was started with, or null before Metrics.m(). */
    public static MetricsConfig getInstance() {
        return installed;
    }

    public static void install(MetricsConfig config) {
        installed = config;
    }

    public boolean a() {
        return false;
    }

    public abstract boolean r();

    public abstract boolean s();

    public abstract boolean t();

    public abstract boolean v();

    /** The session provider. */
    public abstract h.b j();

    public abstract String c();

    /** Whether frame and response values are added to feedback-block reports; the app's config says. */
    public boolean isRfFeedbackBlockEnabled() {
        return false;
    }

    /** The remote settings in force. */
    public MetricsRemoteConfigV2 getConfig() {
        return MetricsConfigManager.getInstance().getConfig();
    }

    /** The battery monitor's remote settings. */
    public MetricsBatteryConfig getBatteryConfig() {
        return MetricsConfigManager.getInstance().getBatteryConfig();
    }

    /** Thermal levels come from the battery temperature when its switch is on here. */
    public boolean isThermalLevelEnabled() {
        MetricsBatteryConfig battery = getBatteryConfig();
        return battery.thermalException != null && battery.thermalException.batteryRate > MetricsRemoteConfigV2.RATE;
    }

    /** Whether responses are watched on the page with this key; the app's config says. */
    public boolean isResponseMonitorEnabled(String pageKey) {
        return true;
    }

    /** Whether the page's responses are reported; the app's config says. */
    public boolean isResponseReportEnabled(String pageKey) {
        return true;
    }

    /** Whether a response report carries the time its page had been in front. */
    public boolean isResponseCostEnabled() {
        return false;
    }

    /** Whether the page's response reports name the module that was touched. */
    public boolean isBizModuleEnabled(String pageNickname) {
        return false;
    }
}
