/*
 * Request for klReportMetrics: type, a long ts, event name, task id and an untyped extraParams
 * object.
 */
package com.meituan.msi.api.extension.kl;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class ReportMetricsParam {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String type;
    public long ts;
    public String event;
    public String taskId;
    public Object extraParams;
}
