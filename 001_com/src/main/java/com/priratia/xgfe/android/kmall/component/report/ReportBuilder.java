package com.priratia.xgfe.android.kmall.component.report;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;
import android.view.View;

import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;

/**
 * Where a view's reports go: the cid of the page that shows it.
 */
public final class ReportBuilder {

    private static final ReportBuilder INSTANCE = new ReportBuilder();

    private ReportBuilder() {
    }

    public static ReportBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * The page cid of the activity showing the view; null when that page names none.
     */
    @Nullable
    public String getCid(View view) {
        Context context = view.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof BaseActivity ? ((BaseActivity) context).getPageCid() : null;
    }
}
