/*
 * Folds a list's scroll and its app bar's offset into one index: both listeners that bind adds
 * call report, which yields the first visible row only while the bar is fully collapsed, else 0,
 * and calls the listener only when that index changes.
 */
package com.priratia.xgfe.android.kmall.homepage;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import rx.functions.Func1;

/**
 * Tells a home list's host which goods row leads the page: the list's first visible position,
 * 0 while the app bar is not collapsed. Sent on each change.
 */
public class ListBinder {

    private Func1<Integer, Void> listener;
    private boolean barCollapsed;
    private int lastIndex;

    public void setOnIndexChangedListener(Func1<Integer, Void> listener) {
        this.listener = listener;
    }

    public void bind(final RecyclerView list, AppBarLayout appBarLayout) {
        appBarLayout.addOnOffsetChangedListener((bar, offset) -> {
            // The offset is 0 or negative, so with a scroll range of 300 an offset of -300 counts
            // as collapsed.
            barCollapsed = offset != 0 && -offset >= bar.getTotalScrollRange();
            report(list);
        });
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                report(recyclerView);
            }
        });
    }

    private void report(RecyclerView list) {
        int index = 0;
        if (barCollapsed && list.getLayoutManager() instanceof LinearLayoutManager) {
            // With no visible row the position is -1, which max turns into 0.
            index = Math.max(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        }
        // lastIndex starts at 0, so an initial 0 is never sent.
        if (index != lastIndex) {
            lastIndex = index;
            if (listener != null) {
                listener.call(index);
            }
        }
    }
}
