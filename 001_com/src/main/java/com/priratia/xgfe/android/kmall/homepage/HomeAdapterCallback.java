package com.priratia.xgfe.android.kmall.homepage;

/** What the home list's first-category column tells its list: a tap moves the selection. */
public interface HomeAdapterCallback {
    void onCategoryClick(int selectedPosition, int position);
}
