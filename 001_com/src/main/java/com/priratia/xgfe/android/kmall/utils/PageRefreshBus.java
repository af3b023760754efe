package com.priratia.xgfe.android.kmall.utils;

import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * Asks open pages to load again: a page listens on its relay, and whoever changed what the page
 * shows emits the reason there.
 */
public enum PageRefreshBus {
    INSTANCE;

    /** The confirm-order page loads its preview again. */
    public final RelayHolder<String> confirmOrderRefresh = RelayHolder.create();
}
