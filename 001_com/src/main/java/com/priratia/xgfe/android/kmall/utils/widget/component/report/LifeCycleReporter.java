package com.priratia.xgfe.android.kmall.utils.widget.component.report;

/**
 * Told of its ReportLifeCycleFragment's start, stop and destroy. Its callers give it nothing to
 * report, so the calls do nothing.
 */
public class LifeCycleReporter {

    public void onFragmentStart() {
    }

    public void onFragmentStop() {
    }

    public void onFragmentDestroy() {
    }
}
