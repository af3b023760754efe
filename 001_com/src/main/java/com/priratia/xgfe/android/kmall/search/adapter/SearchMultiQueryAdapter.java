package com.priratia.xgfe.android.kmall.search.adapter;

import com.priratia.xgfe.android.kmall.R;

/**
 * The multi-query cards in the bar that stays on top while the results scroll: the same cards in
 * a smaller row.
 */
public class SearchMultiQueryAdapter extends MultiQueryFilterAdapter {

    @Override
    protected int getItemLayout() {
        return R.layout.item_search_multi_query_suspend;
    }
}
