package com.priratia.xgfe.android.kmall.homepage;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;

/**
 * Tells a home list's host how far the page has scrolled: the app bar's offset (0 when expanded,
 * negative as it collapses) less the list's own scroll under it. The value is sent on each change.
 */
public class HeaderScrollBinder {

    /** Takes the page's scroll offset. */
    public interface OffsetListener {
        void onOffset(int offset);
    }

    private OffsetListener listener;
    private int appBarOffset;
    private int lastOffset;

    public void setListener(OffsetListener listener) {
        this.listener = listener;
    }

    public void bind(final RecyclerView list, AppBarLayout appBarLayout) {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout bar, int verticalOffset) {
                appBarOffset = verticalOffset;
                report(list);
            }
        });
        if (list == null) {
            // no list yet (the KA home binds before its first goods page): the app bar's offset alone
            return;
        }
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                report(recyclerView);
            }
        });
    }

    private void report(RecyclerView list) {
        int offset = appBarOffset - (list == null ? 0 : list.computeVerticalScrollOffset());
        if (offset != lastOffset) {
            lastOffset = offset;
            if (listener != null) {
                listener.onOffset(offset);
            }
        }
    }
}
