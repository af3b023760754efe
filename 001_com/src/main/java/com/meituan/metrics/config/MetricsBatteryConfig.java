/*
 * Carries the battery monitor's remote settings as plain public fields: one BatteryBean (a switch
 * and a rate) for each monitor, plus subclasses that add their own parameters.
 * MetricsConfigManager starts with an empty instance, so every bean field is null and batteryLimit
 * is 0 until settings arrive. Callers must check for null, as MetricsConfig.isThermalLevelEnabled
 * does for thermalException.
 */
package com.meituan.metrics.config;

import java.util.List;
import java.util.Map;

/**
 * The battery monitor's remote settings: one switch and sample rate for each monitor, with the
 * thermal-load and power-level parameters.
 */
public class MetricsBatteryConfig {

    /**
     * Null on the default instance, like every other bean-typed field here.
     */
    public BatteryBean batteryEnable;
    public BatteryBean bgLongActivity;
    public BatteryBean cpuException;
    public BatteryBean fgElectricException;
    public BatteryBean hardWareException;
    public BatteryBean powerDownException;
    public BatteryBean msiBridgeCount;
    /**
     * MetricsConfig.isThermalLevelEnabled compares this bean's batteryRate, not its inherited
     * rate, with MetricsRemoteConfigV2.RATE. That value is a draw in [0,1), so a batteryRate of
     * 0.2 turns thermal levels on in about one process in five.
     */
    public ThermalException thermalException;
    public JsNativeCallCount jsNativeCallCount;
    public ThermalLoadConfig thermalLoadConfig;
    public PowerLevelStatistics powerLevelStatistics;
    /**
     * Stays 0 when the settings leave it out.
     */
    public int batteryLimit;

    public int getBatteryLimit() {
        return batteryLimit;
    }

    /**
     * Primitive fields default to false and 0.0, so a bean that arrives without them is off with a
     * zero rate.
     */
    public static class BatteryBean {
        public boolean enable;
        public double rate;
    }

    public static class ThermalException extends BatteryBean {
        public double batteryRate;
        public double jsInfoRate;
    }

    public static class JsNativeCallCount extends BatteryBean {
        public List<String> whitelist;
    }

    public static class ThermalLoadConfig extends BatteryBean {
        public long samplingIntervalForeground;
        public long samplingIntervalBackground;
        public double lowLoadWeight;
        public double threshold;
        public double coolingRate;
        public double dangerLimit;
        public long stackSampleInterval;
        public double stackSampleRate;
        /**
         * May be null even when this bean is present, because maps have no default value.
         */
        public Map<String, Double> vendorFactor;
    }

    public static class PowerLevelStatistics extends BatteryBean {
        public int cpuUsageInterval;
        public int memoryUsageInterval;
        public int gpuUsageInterval;
        public int powerLevelInterval;
        public int interval;
        public int reportCount;
        public int topURICount;
        public boolean enableBabelCount;
        public boolean getGpuEnable;
        public int minThreshold;
        public int maxThreshold;
        public Weight weight;
        public ScoreParams scoreParams;
    }

    public static class Weight {
        public double cpuUsageAverage;
        public double memoryUsageAverage;
        public double requestCount;
        public double trafficTotal;
        public double locationCount;
    }

    public static class ScoreParams {
        public Params cpuUsageAverage;
        public Params memoryUsageAverage;
        public Params requestCount;
        public Params trafficTotal;
        public Params locationCount;
    }

    public static class Params {
        public double minValue;
        public double inflectionPoint;
        public double fullScorePoint;
        public double scoreAtInflection;
        public double exponentBefore;
        public double exponentAfter;
    }
}
