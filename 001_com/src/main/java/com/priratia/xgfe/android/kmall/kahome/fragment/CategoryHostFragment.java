package com.priratia.xgfe.android.kmall.kahome.fragment;

/**
 * The home fragment that hosts the KA category views (tabs, goods pages, filters): they ask it to
 * open or close its app bar, e.g. to make room before a filter popup drops down.
 */
public interface CategoryHostFragment {

    void setAppBarExpanded(boolean expanded, boolean animate);
}
