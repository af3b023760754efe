package com.priratia.xgfe.android.kmall.homepage;

/**
 * What the home tab's list (regular or KA) tells its host, MainFragment: a pull to refresh, a reset
 * of the list (its pops are put away), and the list's scroll offset.
 */
public interface ListCallback {

    void onRefresh();

    void onListReset();

    void onOffsetChanged(int offset);
}
