package com.priratia.xgfe.android.kmall.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Small settings of list views that several pages share.
 */
public final class RecyclerViewHelper {

    private RecyclerViewHelper() {
    }

    public static void disableOverScroll(View view) {
        if (view != null) {
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /** Whether the list takes part in its parent's nested scrolling. */
    public static void setScrollEnabled(RecyclerView recyclerView, boolean enabled) {
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(enabled);
        }
    }
}
