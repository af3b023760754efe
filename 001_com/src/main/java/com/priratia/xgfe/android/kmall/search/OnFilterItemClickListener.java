/*
 * Callback contract for filter items in search results: one method reports a tap on a single item
 * with its position, the other reports a whole changed filter list.
 */
package com.priratia.xgfe.android.kmall.search;

import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface OnFilterItemClickListener {

    /**
     * Kept only in source; the int constants tell the receiver which area produced the event.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ItemType {
        int NORMAL = 0;
        int FROM_MIDDLE = 1;
        int FROM_HEAD_CARD = 2;
        int FROM_SPEC = 3;
    }

    void onFilterItemClick(KMResSearchResult.FilterItem filterItem, @ItemType int type, int position);

    void onFilterListChanged(List<KMResSearchResult.FilterItem> filterList, @ItemType int itemType);
}
