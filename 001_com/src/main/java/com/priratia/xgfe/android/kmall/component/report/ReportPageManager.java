package com.priratia.xgfe.android.kmall.component.report;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.priratia.xgfe.android.kmall.utils.ActivityUtils;

/**
 * The report pages of the views: a view reports under the page name (cid) that the screen holding
 * it set for itself (StatisticsReporter.setPageName).
 */
public final class ReportPageManager {
    private static final ReportPageManager INSTANCE = new ReportPageManager();

    public static ReportPageManager getInstance() {
        return INSTANCE;
    }

    /** The page name of the screen that holds {@code view}; "" when it set none. */
    public String getPageName(@NonNull View view) {
        Activity activity = ActivityUtils.getActivityFromContext(view.getContext());
        String pageName = activity == null ? null : Statistics.getPageName(AppUtil.generatePageInfoKey(activity));
        return pageName == null ? "" : pageName;
    }
}
