package com.priratia.xgfe.android.kmall.domain.viewmodel;

import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.common.statistics.StatisticReport;

/**
 * The older home page's category tabs' own statistics: choosing the often-bought tab is a view of
 * that page, reported under the home's report data.
 */
public class CategoryTabStatistics {

    private final StatisticReport statisticReport;

    private final ReportData reportData;

    public CategoryTabStatistics(StatisticReport statisticReport, ReportData reportData) {
        this.statisticReport = statisticReport;
        this.reportData = reportData;
    }

    public void onCollectionTabSelected() {
        statisticReport.reportPageView(reportData);
    }
}
