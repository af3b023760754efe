package com.priratia.xgfe.android.kmall.search.adapter;

import com.priratia.xgfe.android.kmall.search.OnFilterItemClickListener;

/**
 * The spec filters under the quick filters: the same chips, whose taps the bar takes as spec
 * filters (one chosen at a time).
 */
public class SpecFilterAdapter extends QuickFilterAdapter {

    @Override
    protected int getItemType() {
        return OnFilterItemClickListener.ItemType.FROM_SPEC;
    }
}
