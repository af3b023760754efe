package com.sankuai.meituan.skyeye.library.core;

import java.util.Map;

/**
 * The monitor SkyeyeFacade hands reports to: each report is checked against the rules and built into
 * report data; an abnormal one (smell, or a named report) is sent at once, a normal one is merged with
 * its repeats and sent on the next timed flush.
 */
public class SkyeyeMonitorImpl implements ISkyeyeMonitor {

    @Override
    public void report(String business, String module, String type, String describe, Map businessInfo) {
        ReportSender.sendSmell(build(business, module, type, describe, businessInfo, false));
    }

    @Override
    public void reportSmell(String business, String module, String typeName, String describe, Map businessInfo) {
        report(business, module, typeName, describe, businessInfo);
    }

    @Override
    public void reportNormal(String business, String module, String access, Map businessInfo) {
        ReportSender.aggregateReport(build(business, module, access, "", businessInfo, true));
    }

    private static ReportDataParse.ReportData build(String business, String module, String type, String describe,
                                                    Map businessInfo, boolean normal) {
        String pageName = ReportDataParse.resolveBelong(business, businessInfo);
        return ReportDataParse.buildReportData(business, module, type, describe, businessInfo, normal, pageName, null);
    }

    /** The extra fields of a report's page, or null while they are not known yet. */
    public interface PageDataProvider {
        Map getPageData(String pageName);
    }
}
