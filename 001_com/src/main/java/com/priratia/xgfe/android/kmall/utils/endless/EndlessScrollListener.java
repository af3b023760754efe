package com.priratia.xgfe.android.kmall.utils.endless;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A list's endless paging: each scroll, the layout's own pass included, fires the loader's trigger
 * while the list's last row shows, so the first page loads once the empty list is laid out and the
 * next one when the buyer reaches the end. The trigger itself ignores fires while a page loads.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;

    private final MultiPageLoader.LoadTrigger trigger;

    public EndlessScrollListener(LinearLayoutManager layoutManager, MultiPageLoader.LoadTrigger trigger) {
        this.layoutManager = layoutManager;
        this.trigger = trigger;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            trigger.fire();
        }
    }
}
