package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

/** Posted after a category's first page is shown: the goods list starts at its top. */
final class ListPostRunnable implements Runnable {

    private final NewMainListFragment fragment;

    ListPostRunnable(NewMainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollGoodsToTop();
    }
}
