// Stand-in for the MSC SDK's metric reporter (outside code, not served): makes the named metric records.
package com.meituan.msc.common.report;

public class MetricsReporter {

    public MetricsEntry record(String name) {
        return new MetricsEntry(name);
    }
}
