package com.priratia.xgfe.android.kmall.kahome.util;

import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports the KA home's category events (the page "page_csu_list") for the page that the home
 * fragment binds: category and collect exposures and clicks, and the filter bar's shows.
 */
public final class CategoryTracker {

    private static final String CID = "page_csu_list";
    private static final String BID_CATEGORY = "b_ijdn7r8f";
    private static final String BID_COLLECT = "b_vroyiqed";

    private static WeakReference<Object> page = new WeakReference<>(null);

    private CategoryTracker() {
    }

    /** The page the events are reported for (the KA home fragment). */
    public static void bind(Object pageObject) {
        page = new WeakReference<>(pageObject);
    }

    /** The first-level tab now selected; -1 when its category is unknown. */
    public static void onCategorySelected(long firstCategoryId) {
        LogUtils2.logInfo("KA category selected {0}", firstCategoryId);
    }

    public static void reportCategoryExposure(long cat1Id, long cat2Id, String iconUrl, int pageIndex, int index) {
        ReportHelper.reportExposure(page.get(), BID_CATEGORY, CID, categoryParams(cat1Id, cat2Id, iconUrl, pageIndex, index));
    }

    public static void reportCategoryClick(long cat1Id, long cat2Id, String iconUrl, int pageIndex, int index) {
        ReportHelper.reportClick(page.get(), BID_CATEGORY, CID, categoryParams(cat1Id, cat2Id, iconUrl, pageIndex, index));
    }

    public static void reportCollectExposure(long cat1Id) {
        Map<String, Object> params = new HashMap<>();
        params.put("cat1_id", cat1Id);
        ReportHelper.reportExposure(page.get(), BID_COLLECT, CID, params);
    }

    /** The third-level filter bar shows its "more" entry. */
    public static void trackMoreShown(long cat1Id, long cat2Id) {
        LogUtils2.logInfo("KA filter more shown {0} {1}", cat1Id, cat2Id);
    }

    /** The third-level filter popup opens. */
    public static void trackFilterPopupShown(long cat1Id, long cat2Id) {
        LogUtils2.logInfo("KA filter popup shown {0} {1}", cat1Id, cat2Id);
    }

    private static Map<String, Object> categoryParams(long cat1Id, long cat2Id, String iconUrl, int pageIndex, int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("cat1_id", cat1Id);
        params.put("cat2_id", cat2Id);
        params.put("pic_url", iconUrl);
        params.put("page_index", pageIndex);
        params.put("index", index);
        return params;
    }
}
