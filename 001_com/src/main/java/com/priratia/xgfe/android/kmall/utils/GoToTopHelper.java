package com.priratia.xgfe.android.kmall.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shows a list's go-to-top button once the list is scrolled down by more than its own height, and
 * hides it near the top.
 */
public class GoToTopHelper {

    private RecyclerView list;
    private View button;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            update();
        }
    };

    public void bind(RecyclerView list, View button) {
        release();
        this.list = list;
        this.button = button;
        list.addOnScrollListener(scrollListener);
        update();
    }

    private void update() {
        boolean away = list.computeVerticalScrollOffset() > list.getHeight() && list.getHeight() > 0;
        button.setVisibility(away ? View.VISIBLE : View.GONE);
    }

    public void release() {
        if (list != null) {
            list.removeOnScrollListener(scrollListener);
            list = null;
        }
    }
}
