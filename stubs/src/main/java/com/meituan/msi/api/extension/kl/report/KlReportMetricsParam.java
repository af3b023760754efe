// Stand-in for the MSI container SDK's klReportMetrics request (outside code, not served).
package com.meituan.msi.api.extension.kl.report;

public class KlReportMetricsParam {
    public String type;
    public String event;
    public String taskId;
    public long ts;
    public Object extraParams;
}
