package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import android.support.design.widget.AppBarLayout;

/** Hands the home list's app bar offsets to its fragment. */
class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    private final BaseMainListFragment<?> fragment;

    AppBarOffsetListener(BaseMainListFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout layout, int offset) {
        fragment.onAppBarOffset(layout, offset);
    }
}
