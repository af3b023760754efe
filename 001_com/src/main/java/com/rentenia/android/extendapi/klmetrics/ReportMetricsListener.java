package com.rentenia.android.extendapi.klmetrics;

import com.meituan.msi.api.extension.kl.report.KlReportMetricsParam;

/**
 * Notified around every call handled by KlReportMetricsImpl.reportMetrics.
 */
public interface ReportMetricsListener {

    /**
     * api埋点上报前通知
     * @param param
     */
    void beforeReport(KlReportMetricsParam param);

    /**
     * api埋点上报后通知
     * @param param
     */
    void afterReport(KlReportMetricsParam param);
}
