package com.priratia.xgfe.android.kmall.view.main;

import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * The older home page's "back to top" taps: a pager page posts its tab index when its list is
 * scrolled back to the top.
 */
public class BackToTopEvents {

    private final RelayHolder<Integer> taps = RelayHolder.create();

    public void post(int tabIndex) {
        taps.emit(tabIndex);
    }

    public RelayHolder<Integer> taps() {
        return taps;
    }
}
