// Stand-in for the MSC SDK's metric record (outside code, not served): a named metric with its tags and
// value; sending logs it, tag "MSCReporter" (no monitoring server here).
package com.meituan.msc.common.report;

import com.meituan.msc.modules.reporter.MSCLog;

import java.util.LinkedHashMap;
import java.util.Map;

public class MetricsEntry {
    private final String name;
    private final Map<String, Object> tags = new LinkedHashMap<>();
    private double value;

    public MetricsEntry(String name) {
        this.name = name;
    }

    public MetricsEntry tag(String key, Object value) {
        tags.put(key, value);
        return this;
    }

    public MetricsEntry value(double value) {
        this.value = value;
        return this;
    }

    public void send() {
        MSCLog.info("MSCReporter", name, "value=" + value, tags);
    }
}
