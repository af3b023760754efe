package com.priratia.xgfe.android.kmall.search.adapter;

import com.priratia.xgfe.android.kmall.R;

/**
 * The head filter cards in the bar that stays on top while the results scroll: the same cards in
 * a smaller row.
 */
public class SearchCardSuspendFilterAdapter extends SearchCardFilterAdapter {

    @Override
    protected int getItemLayout() {
        return R.layout.item_search_card_suspend_filter;
    }
}
