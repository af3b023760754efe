package com.priratia.xgfe.android.kmall.category;

import android.support.v7.widget.RecyclerView;

/**
 * A goods row that leaves the list stops any animation it still runs (an add-to-cart flight),
 * so a recycled row starts still.
 */
public enum GoodsRecyclerListener implements RecyclerView.RecyclerListener {
    INSTANCE;

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        holder.itemView.clearAnimation();
    }
}
