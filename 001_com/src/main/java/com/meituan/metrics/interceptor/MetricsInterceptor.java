/*
 * Declares callbacks that receive a MetricData at onStart and onEnd.
 */
package com.meituan.metrics.interceptor;

import com.meituan.metrics.model.MetricData;

public interface MetricsInterceptor {
    void onEnd(MetricData metricData);

    void onStart(MetricData metricData);
}
