package com.priratia.xgfe.android.kmall.homepage.widget.layout;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * The home feed's staggered grid (two feed columns); its cells' LayoutParams are the staggered
 * grid's, so a card can take the full width.
 */
public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
