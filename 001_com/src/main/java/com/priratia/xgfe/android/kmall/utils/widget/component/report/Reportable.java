package com.priratia.xgfe.android.kmall.utils.widget.component.report;

/**
 * A view that reports its own exposure, once.
 */
public interface Reportable {

    void reportExposure();

    boolean isReported();
}
