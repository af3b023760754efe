package com.sankuai.meituan.mapsdk.mapcore.report;

/**
 * A host's listener for the map SDK's reports.
 */
public interface ReportListener {
    void onReport(ReportData data);
}
