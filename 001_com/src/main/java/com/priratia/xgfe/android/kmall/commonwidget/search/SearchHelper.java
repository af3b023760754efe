package com.priratia.xgfe.android.kmall.commonwidget.search;

/**
 * Tells a page's search bar the category the page shows, so that a search from it starts in that
 * category.
 */
public class SearchHelper {

    private final CommonSearchTipBar searchTipBar;

    public SearchHelper(CommonSearchTipBar searchTipBar) {
        this.searchTipBar = searchTipBar;
    }

    public void setCategory(Long cat1Id, Long cat2Id) {
        if (searchTipBar != null) {
            searchTipBar.setCategoryIds(cat1Id, cat2Id);
        }
    }
}
