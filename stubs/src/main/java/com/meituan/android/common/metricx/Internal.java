// Stand-in for the performance monitoring SDK's internal access point (outside code, not served):
// hands out the app environment that MetricX was given.
package com.meituan.android.common.metricx;

public final class Internal {
    private Internal() {
    }

    public static MetricX.AppEnvironment getAppEnvironment() {
        return MetricX.getInstance().getAppEnvironment();
    }
}
