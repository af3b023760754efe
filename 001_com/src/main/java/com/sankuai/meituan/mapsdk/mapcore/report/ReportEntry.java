package com.sankuai.meituan.mapsdk.mapcore.report;

/**
 * One business report of the map: its event and, for a failure, what failed.
 */
public class ReportEntry {
    public ReportEvent event;
    public ExceptionInfo exceptionInfo;
}
