package com.priratia.xgfe.android.kmall.utils.widget.component.report;

/**
 * Listener that a ReportLifeCycleFragment holds for its host.
 */
public interface ReportCallback {
}
