// Stand-in for the realtime log native SDK's metric record (outside code, not served): one metric
// the collector reports about itself; type 0 is a normal metric, others are errors.
package com.dianping.realtimelog.jniwrapper;

import java.util.Map;

public class JavaSCMetricsUploadModuleWrapper {
    private final int type;
    private final String metricName;
    private final double metricValue;
    private final Map<String, String> tags;

    public JavaSCMetricsUploadModuleWrapper(int type, String metricName, double metricValue, Map<String, String> tags) {
        this.type = type;
        this.metricName = metricName;
        this.metricValue = metricValue;
        this.tags = tags;
    }

    public int getType() {
        return type;
    }

    public String getMetricName() {
        return metricName;
    }

    public double getMetricValue() {
        return metricValue;
    }

    public Map<String, String> getTags() {
        return tags;
    }
}
