package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import android.support.v7.widget.RecyclerView;

/** The goods lists' recycler listener: a recycled row drops its running animation. */
final class GoodsRecyclerListeners {

    static final RecyclerView.RecyclerListener recycler = holder -> holder.itemView.clearAnimation();

    private GoodsRecyclerListeners() {
    }
}
