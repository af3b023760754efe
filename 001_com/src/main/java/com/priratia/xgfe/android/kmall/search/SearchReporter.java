package com.priratia.xgfe.android.kmall.search;

import android.view.View;

import com.priratia.xgfe.android.kmall.component.report.ReportBuilder;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.repo.http.KMResSearchSuggest;
import com.priratia.xgfe.android.kmall.repo.http.search.KMResPresetSearch;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchBaseStatistics;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

import java.util.Map;

/**
 * The search entry's reports.
 */
public final class SearchReporter {

    private SearchReporter() {
    }

    /**
     * A preset word shown in the search tip bar: the word, its place in the roll, the categories
     * it was loaded for and the bar's search source, under the cid of the page that shows the bar.
     */
    @SuppressWarnings("unchecked")
    public static void reportPresetWordView(View bar, String searchSource, KMResPresetSearch.PresetSearchWord word) {
        if (word == null) {
            return;
        }
        Map<String, Object> params = ReportHelper.buildParams("word", word.word);
        Map<String, Object> custom = (Map<String, Object>) params.get("custom");
        custom.put("index", word.index);
        custom.put("type", word.type);
        custom.put("cat1_id", word.cat1Id);
        custom.put("cat2_id", word.cat2Id);
        custom.put("search_source", searchSource);
        ReportHelper.reportView(bar, "b_preset_search_word_mv", ReportBuilder.getInstance().getCid(bar), params);
    }

    /**
     * A tap on the search tip bar that opens search with the bar's current word, under the cid of
     * the page that shows the bar.
     */
    public static void reportSearchClick(Object page, String cid, KMResPresetSearch.PresetSearchWord word) {
        Map<String, Object> params = ReportHelper.buildParams("word", word == null ? "" : word.word);
        ReportHelper.reportClick(page, "b_search_click_mc", cid, params);
    }

    /**
     * A suggestion shown under the search box: its word, place in the list, the input it was
     * suggested for and its query id, under the cid of the page that shows it. No file names the
     * event's id, so it goes out with none.
     */
    @SuppressWarnings("unchecked")
    public static void reportSuggestExposure(View view, KMResSearchSuggest.SearchSuggest suggest) {
        Map<String, Object> params = ReportHelper.buildParams("word", suggest.name);
        Map<String, Object> custom = (Map<String, Object>) params.get("custom");
        custom.put("index", suggest.index);
        custom.put("word_type", suggest.wordType);
        custom.put("search_input", suggest.searchInput);
        custom.put("sug_query_id", suggest.sugQueryId);
        ReportHelper.reportView(view, "", ReportBuilder.getInstance().getCid(view), params);
    }

    /**
     * The middle filter area of a search result shown: its title with the search's statistics. No
     * file names the event's id, so it goes out with none.
     */
    public static void reportFilterArea(SearchBaseStatistics statistics, KMResSearchResult.MiddleFilterArea area) {
        Map<String, Object> params = statistics == null ? ReportHelper.buildParams("title", area.title)
                : statistics.copy().put("title", area.title).toValLabMap();
        ReportHelper.reportView(statistics, "", null, params);
    }
}
