package com.sankuai.meituan.mapsdk.mapcore.report;

public final class ReportConstants {
    /** No metric key: the default reports send no raptor metric. */
    public static final String EMPTY_EXTRAS = "";

    private ReportConstants() {
    }
}
