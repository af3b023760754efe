package com.meituan.metrics.config;

/**
 * Holds the metrics remote settings in force in this process: the general settings and the
 * battery monitor's. Until settings arrive every battery switch is off.
 */
public class MetricsConfigManager {

    private static final MetricsConfigManager INSTANCE = new MetricsConfigManager();

    private volatile MetricsRemoteConfigV2 config = new MetricsRemoteConfigV2();
    private volatile MetricsBatteryConfig batteryConfig = new MetricsBatteryConfig();
    private volatile boolean systemThermalDisabled;

    public static MetricsConfigManager getInstance() {
        return INSTANCE;
    }

    public MetricsRemoteConfigV2 getConfig() {
        return config;
    }

    public MetricsBatteryConfig getBatteryConfig() {
        return batteryConfig;
    }

    /** True when the system thermal listener must not drive thermal tracking. */
    public boolean isSystemThermalDisabled() {
        return systemThermalDisabled;
    }
}
