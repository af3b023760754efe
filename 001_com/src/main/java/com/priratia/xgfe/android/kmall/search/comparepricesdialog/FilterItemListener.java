package com.priratia.xgfe.android.kmall.search.comparepricesdialog;

import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

/** Told which filter of the compare dialog's filter row was chosen. */
public interface FilterItemListener {

    void onFilterSelected(KMResSearchResult.FilterItem filterItem);
}
