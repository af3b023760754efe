package com.priratia.xgfe.android.kmall.component.multiadapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A goods list's next-page trigger: a downward scroll of a linear list whose last visible row is within
 * {@link #threshold} rows of its adapter's end runs the given action.
 */
public final class NearEndScrollListener extends RecyclerView.OnScrollListener {

    public int threshold;

    private final Runnable onNearEnd;

    public NearEndScrollListener(Runnable onNearEnd) {
        this.onNearEnd = onNearEnd;
    }

    @Override
    public void onScrolled(RecyclerView list, int dx, int dy) {
        if (dy > 0 && list.getLayoutManager() instanceof LinearLayoutManager && list.getAdapter() != null
                && ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition()
                >= list.getAdapter().getItemCount() - 1 - threshold) {
            onNearEnd.run();
        }
    }
}
