package com.priratia.xgfe.android.kmall.utils;

import android.view.View;

import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

/**
 * Exposure reports of the views that lists show.
 */
public final class ExposeReporter {

    private ExposeReporter() {
    }

    /**
     * Reports the exposure of view, shown in the list of the given scene, when it is a Reportable
     * that has not reported yet.
     */
    public static void report(View view, String scene) {
        if (view instanceof Reportable && !((Reportable) view).isReported()) {
            ((Reportable) view).reportExposure();
        }
    }
}
