/*
 * Adds an onReport callback to the start and end callbacks of MetricsInterceptor.
 */
package com.meituan.metrics.interceptor;

import com.meituan.metrics.model.MetricData;

public interface ReportingInterceptor extends MetricsInterceptor {
    void onReport(MetricData metricData);
}
