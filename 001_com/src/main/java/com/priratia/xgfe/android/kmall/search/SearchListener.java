package com.priratia.xgfe.android.kmall.search;

/**
 * Told when a keyword of the multi-query filter is tapped, so the search runs again with it.
 */
public interface SearchListener {

    void onSearchKeyword(String keyword);
}
