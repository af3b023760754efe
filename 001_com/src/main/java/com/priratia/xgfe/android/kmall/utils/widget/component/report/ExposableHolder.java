package com.priratia.xgfe.android.kmall.utils.widget.component.report;

/**
 * A list row whose exposure is reported through one of its views.
 */
public interface ExposableHolder {

    Object getExposeView();
}
