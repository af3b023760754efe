package com.priratia.xgfe.android.kmall.search.comparepricesdialog;

import com.priratia.xgfe.android.kmall.component.report.ReportHelper;

import java.util.Map;

/**
 * The compare-prices dialog's reports: the dialog, its sort bar and filters shown and tapped, each
 * with the goods group, the goods it was opened from and that goods' place in its list. No file
 * names these events' ids, so they go out with none.
 */
public final class CompareStatistics {

    private static final String NO_BID = "";

    private CompareStatistics() {
    }

    public static void reportDialogExposure(Object dialog, String cid, String groupId, int csuIndex, Long csuCode) {
        ReportHelper.reportView(dialog, NO_BID, cid, params(groupId, csuCode, csuIndex));
    }

    public static void reportSortBarExposure(Object dialog, String cid, String groupId, Long csuCode, int csuIndex, String sortText) {
        ReportHelper.reportView(dialog, NO_BID, cid, with(params(groupId, csuCode, csuIndex), "button_list", sortText));
    }

    public static void reportSortClick(Object dialog, String cid, String groupId, Long csuCode, int csuIndex, String sortText, String orderKey) {
        Map<String, Object> params = with(params(groupId, csuCode, csuIndex), "button_list", sortText);
        ReportHelper.reportClick(dialog, NO_BID, cid, with(params, "rank_name", orderKey));
    }

    public static void reportFilterExposure(Object dialog, String cid, String groupId, Long csuCode, int csuIndex, String filterName) {
        ReportHelper.reportView(dialog, NO_BID, cid, with(params(groupId, csuCode, csuIndex), "tab_title", filterName));
    }

    public static void reportFilterClick(Object dialog, String cid, String groupId, Long csuCode, int csuIndex, String filterName) {
        ReportHelper.reportClick(dialog, NO_BID, cid, with(params(groupId, csuCode, csuIndex), "tab_title", filterName));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> with(Map<String, Object> params, String key, Object value) {
        ((Map<String, Object>) params.get("custom")).put(key, value);
        return params;
    }

    private static Map<String, Object> params(String groupId, Long csuCode, int csuIndex) {
        return with(with(ReportHelper.buildParams("group_id", groupId), "csu_id", csuCode), "csu_index", csuIndex);
    }
}
