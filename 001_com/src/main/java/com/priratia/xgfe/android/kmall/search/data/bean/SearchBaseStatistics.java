/*
 * Collects analytics fields for a search through chained setters and writes them into dataMap,
 * which builds up across calls. toDataMap copies each field under its snake_case key, and
 * toValLabMap wraps the refreshed map together with its index entry. put adds extra keys,
 * clearFilter drops the filter and rank keys, and copy clones the fields and map entries into a
 * new object. Fields reach the map only when toDataMap runs.
 */
package com.priratia.xgfe.android.kmall.search.data.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class SearchBaseStatistics {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String searchInput;
    public String trigger;
    public String keyword;
    public String hangWord;
    public String sourceFrom;
    public String requestId;
    public String categoryId;
    public String filterId;
    public String rankStatus;
    public boolean isFilter;
    public Map<String, String> filterStatus;
    public String buttonList;
    public String subKeyword;

    /**
     * Holds both the entries written by toDataMap and any extra entries from put. The map is
     * reused rather than rebuilt, so earlier entries stay until they are overwritten or removed.
     */
    public Map<String, Object> dataMap = new HashMap<>(8);

    public Map<String, Object> toValLabMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6cc42d9d9a9061f32e96e1f6be3279ba", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6cc42d9d9a9061f32e96e1f6be3279ba");
        }
        // Refreshes the map first, so the returned custom entry reflects the current field values.
        toDataMap();
        Map<String, Object> valLabMap = new HashMap<>();
        // index is present only if a caller stored it with put; otherwise this entry is null.
        valLabMap.put("index", dataMap.get("index"));
        // The same map object goes in here, so later changes to dataMap also show through this
        // result.
        valLabMap.put("custom", dataMap);
        return valLabMap;
    }

    public Map<String, Object> toDataMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bc5941a9c5a9404c4033b59956159db0", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bc5941a9c5a9404c4033b59956159db0");
        }
        dataMap.put("keyword", keyword);
        dataMap.put("word_name", hangWord);
        dataMap.put("category_id", categoryId);
        // A non-empty filter_id already in the map, whether from put or an earlier call, takes
        // precedence over the filterId field. Once such a value is stored, later changes to the
        // field are not written. The cast requires a String under that key, or it throws
        // ClassCastException.
        Object filterId = dataMap.get("filter_id");
        if (filterId == null || TextUtils.isEmpty((String) filterId)) {
            dataMap.put("filter_id", this.filterId);
        }
        dataMap.put("trigger", trigger);
        dataMap.put("search_input", searchInput);
        dataMap.put("source_from", sourceFrom);
        dataMap.put("request_id", requestId);
        dataMap.put("filter_status", filterStatus);
        dataMap.put("rank_status", rankStatus);
        // The boolean is recorded as the string "1" or "0".
        dataMap.put("filter_rank_trigger", isFilter ? "1" : "0");
        dataMap.put("button_list", buttonList);
        dataMap.put("sub_keyword", subKeyword);
        return dataMap;
    }

    public void clearFilter(){
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a6fe2c1934a358667497825741be4a48", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a6fe2c1934a358667497825741be4a48");
            return;
        }
        // Removes only these map entries. The fields keep their values, so the next toDataMap
        // writes them back.
        dataMap.remove("filter_status");
        dataMap.remove("rank_status");
        dataMap.remove("filter_rank_trigger");
    }

    public SearchBaseStatistics put(String key, Object value) {
        Object[] objArr = {key, value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c04f2f5d94e89e163ef6258e8d15425e", 4611686018427387904L)) {
            return (SearchBaseStatistics) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c04f2f5d94e89e163ef6258e8d15425e");
        }
        // Extra keys go straight into the map and survive toDataMap, unless they share a name with
        // a field key. toDataMap overwrites those, except filter_id.
        dataMap.put(key, value);
        return this;
    }

    public SearchBaseStatistics copy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "359d905c0ceaf521ff0f8b4baeab168b", 4611686018427387904L)) {
            return (SearchBaseStatistics) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "359d905c0ceaf521ff0f8b4baeab168b");
        }
        SearchBaseStatistics statistics = new SearchBaseStatistics();
        statistics.keyword = keyword;
        statistics.hangWord = hangWord;
        statistics.categoryId = categoryId;
        statistics.filterId = filterId;
        statistics.trigger = trigger;
        statistics.searchInput = searchInput;
        statistics.sourceFrom = sourceFrom;
        statistics.requestId = requestId;
        // The filterStatus map is shared with the copy, not duplicated.
        statistics.filterStatus = filterStatus;
        statistics.rankStatus = rankStatus;
        statistics.isFilter = isFilter;
        statistics.buttonList = buttonList;
        statistics.subKeyword = subKeyword;
        // Entries are copied into the new object's own map, so a later put on either object does
        // not affect the other. The values themselves are still shared.
        statistics.dataMap.putAll(dataMap);
        return statistics;
    }

    public boolean isEmpty() {
        // Checks only the map. Fields set through the setters do not count until toDataMap has
        // run.
        return dataMap == null || dataMap.isEmpty();
    }

    public SearchBaseStatistics searchInput(String searchInput) {
        this.searchInput = searchInput;
        return this;
    }

    public SearchBaseStatistics trigger(String trigger) {
        this.trigger = trigger;
        return this;
    }

    public SearchBaseStatistics keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchBaseStatistics hangWord(String hangWord) {
        this.hangWord = hangWord;
        return this;
    }

    public SearchBaseStatistics sourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
        return this;
    }

    public SearchBaseStatistics requestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public SearchBaseStatistics categoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public SearchBaseStatistics filterId(String filterId) {
        this.filterId = filterId;
        return this;
    }

    public SearchBaseStatistics filterStatus(Map<String, String> filterStatus) {
        this.filterStatus = filterStatus;
        return this;
    }

    public SearchBaseStatistics rankStatus(String rankStatus) {
        this.rankStatus = rankStatus;
        return this;
    }

    public SearchBaseStatistics isFilter(boolean isFilter) {
        this.isFilter = isFilter;
        return this;
    }

    public SearchBaseStatistics buttonList(String buttonList) {
        this.buttonList = buttonList;
        return this;
    }

    public SearchBaseStatistics subKeyword(String subKeyword) {
        this.subKeyword = subKeyword;
        return this;
    }

    @Override
    public String toString() {
        // Prints only dataMap, so fields not yet written into it do not appear.
        return "{\"SearchBaseStatistics\":{"
                + "\"dataMap\":" + dataMap
                + "}}";
    }
}
