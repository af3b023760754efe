/*
 * Hands the drags and swipes that ItemTouchHelper detects to the DragSortAdapter, as adapter
 * positions.
 */
package com.priratia.xgfe.android.widget.dragrv;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets items of a DragSortRecyclerView be dragged up and down, and swiped sideways when enabled.
 */
public class DragItemCallback extends ItemTouchHelper.Callback {

    private final DragSortAdapter adapter;
    /**
     * False until setSwipeEnabled(true), so at first items can only be dragged.
     */
    private boolean swipeEnabled;

    public DragItemCallback(DragSortAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Sideways swipe directions are always offered; isItemViewSwipeEnabled() decides whether
        // they act.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // The adapter's answer decides whether ItemTouchHelper treats the drag as a completed
        // move.
        return adapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemSwiped(viewHolder.getAdapterPosition());
    }
}
