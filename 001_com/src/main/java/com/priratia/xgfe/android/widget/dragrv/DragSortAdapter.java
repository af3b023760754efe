package com.priratia.xgfe.android.widget.dragrv;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Adapter of a DragSortRecyclerView: moves and removes its items as they are dragged or swiped.
 */
public abstract class DragSortAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected ItemTouchHelper itemTouchHelper;

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    /** Moves the item at from to to in the data and tells the view; false refuses the move. */
    public abstract boolean onItemMove(int from, int to);

    /** Removes the swiped item at position from the data and tells the view. */
    public abstract void onItemSwiped(int position);
}
