// Stand-in for the MSC SDK's metric record (not in the first commit): one named metric with its tags and
// a trace id; the monitoring server can't be had, so sending writes it to the log (tag "MSCReporter").
package com.meituan.msc.common.report;

import com.meituan.msc.modules.reporter.MSCLog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PrefetchRequestInfo {
    private final String name;
    private final Map<String, Object> tags = new LinkedHashMap<>();
    private final String traceId = UUID.randomUUID().toString();
    private double sampleRate = 1d;

    public PrefetchRequestInfo(String name, Map<String, Object> commonTags) {
        this.name = name;
        tags.putAll(commonTags);
    }

    public PrefetchRequestInfo putTag(String key, Object value) {
        tags.put(key, value);
        return this;
    }

    public PrefetchRequestInfo setSampleRate(double sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public String getTraceId() {
        return traceId;
    }

    public void send() {
        MSCLog.info("MSCReporter", name, "sampleRate=" + sampleRate, "traceId=" + traceId, tags);
    }

    public void submit() {
        send();
    }
}
