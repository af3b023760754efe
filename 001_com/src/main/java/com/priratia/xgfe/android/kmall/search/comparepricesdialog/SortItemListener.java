package com.priratia.xgfe.android.kmall.search.comparepricesdialog;

import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

/** Told which sort of the compare dialog's sort bar was chosen. */
public interface SortItemListener {

    void onSortSelected(KMResSearchResult.SortItem sortItem);
}
