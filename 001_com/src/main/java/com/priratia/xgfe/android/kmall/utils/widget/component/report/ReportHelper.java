package com.priratia.xgfe.android.kmall.utils.widget.component.report;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priratia.xgfe.android.kmall.utils.ExposeReporter;

/**
 * The exposure reports of a page's lists: a list registered here has each of its rows that is
 * {@link Reportable} report its exposure once, when first drawn on screen (the page is the scene).
 */
public final class ReportHelper {

    private final String scene;

    private ReportHelper(Activity activity) {
        scene = activity.getClass().getName();
    }

    public static ReportHelper from(Activity activity) {
        return new ReportHelper(activity);
    }

    public void registerRecyclerView(RecyclerView list) {
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                ExposeReporter.register(view, scene);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                ExposeReporter.unregister(view, scene);
            }
        });
    }
}
