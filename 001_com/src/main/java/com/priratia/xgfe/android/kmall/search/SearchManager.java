package com.priratia.xgfe.android.kmall.search;

/**
 * The search pages' shared state, one for the app; the cart buttons take it when they are made.
 */
public final class SearchManager {

    private static final SearchManager INSTANCE = new SearchManager();

    private SearchManager() {
    }

    public static SearchManager getInstance() {
        return INSTANCE;
    }
}
