package com.priratia.xgfe.android.kmall.component.report;

/**
 * The same report calls as {@link ReportHelper}, under the name some pages import.
 */
public final class ReportUtils extends ReportHelper {

    private ReportUtils() {
    }
}
