package com.sankuai.meituan.mapsdk.mapcore.report;

/**
 * One report on its way: an ocean event and a metric payload, either may be absent.
 */
public class ReportBean {
    public OceanData ocean;
    public ReportMetrics payload;

    /** The report as the host's listener gets it. */
    public ReportData build() {
        ReportData data = new ReportData();
        data.ocean = ocean;
        data.raptor = payload;
        return data;
    }
}
