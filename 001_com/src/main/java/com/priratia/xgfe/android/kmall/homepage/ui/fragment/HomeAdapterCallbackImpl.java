package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import com.priratia.xgfe.android.kmall.homepage.HomeAdapterCallback;

/** A tap in the first-category column switches the list to that category. */
final class HomeAdapterCallbackImpl implements HomeAdapterCallback {

    private final NewMainListFragment fragment;

    HomeAdapterCallbackImpl(NewMainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategoryClick(int selectedPosition, int position) {
        fragment.switchFirstCate(selectedPosition, position);
    }
}
