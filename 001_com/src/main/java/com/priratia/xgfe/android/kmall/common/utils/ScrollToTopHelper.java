package com.priratia.xgfe.android.kmall.common.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list's "back to top" button: hidden while the list shows its first screen, shown once the list
 * has scrolled further than its own height. The button's tap is the caller's.
 */
public class ScrollToTopHelper {

    private RecyclerView recyclerView;
    private View button;

    private final RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView list, int dx, int dy) {
            update();
        }
    };

    public void attach(RecyclerView recyclerView, View button) {
        this.recyclerView = recyclerView;
        this.button = button;
        recyclerView.addOnScrollListener(listener);
        update();
    }

    public void detach() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(listener);
        }
        recyclerView = null;
        button = null;
    }

    private void update() {
        boolean pastFirstScreen = recyclerView.computeVerticalScrollOffset() > recyclerView.getHeight();
        button.setVisibility(pastFirstScreen ? View.VISIBLE : View.GONE);
    }
}
