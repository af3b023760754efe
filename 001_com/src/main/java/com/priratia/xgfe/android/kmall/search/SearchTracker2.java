package com.priratia.xgfe.android.kmall.search;

import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchBaseStatistics;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

import java.util.HashMap;
import java.util.Map;

/**
 * The search result page's filter, sort and list reports. Each goes out with the search's
 * statistics (keyword, request, filter and sort state: {@link SearchBaseStatistics#toValLabMap()})
 * and what it is about; no file names these events' ids, so they go out with none.
 */
public final class SearchTracker2 {

    private static final String NO_BID = "";

    private SearchTracker2() {
    }

    /** The keyword of the multi-query tips tapped: the search runs again with it. */
    public static void trackTipsKeywordClick(SearchBaseStatistics statistics) {
        ReportHelper.reportClick(statistics, NO_BID, null, params(statistics));
    }

    /** A filter card or filter shown for the first time. */
    public static void reportFilterItemExposure(SearchBaseStatistics statistics, KMResSearchResult.FilterItem item) {
        ReportHelper.reportView(statistics, NO_BID, null, itemParams(statistics, item));
    }

    /** A filter card or filter tapped. */
    public static void reportFilterItemClick(SearchBaseStatistics statistics, KMResSearchResult.FilterItem item) {
        ReportHelper.reportClick(statistics, NO_BID, null, itemParams(statistics, item));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> itemParams(SearchBaseStatistics statistics, KMResSearchResult.FilterItem item) {
        Map<String, Object> params = params(statistics);
        Map<String, Object> custom = (Map<String, Object>) params.get("custom");
        custom.put("filter_name", item.name);
        custom.put("filter_id", item.filterId);
        custom.put("filter_index", item.index);
        return params;
    }

    /** The statistics' fields, on a copy, so that what one report adds stays out of the next. */
    private static Map<String, Object> params(SearchBaseStatistics statistics) {
        if (statistics == null) {
            Map<String, Object> params = new HashMap<>();
            params.put("custom", new HashMap<String, Object>());
            return params;
        }
        return statistics.copy().toValLabMap();
    }
}
