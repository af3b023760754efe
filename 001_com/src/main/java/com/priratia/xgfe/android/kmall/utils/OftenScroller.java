package com.priratia.xgfe.android.kmall.utils;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/** Scrolls a list smoothly until a row stands at its top (the older home list's often-bought header). */
public class OftenScroller extends LinearSmoothScroller {

    public OftenScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    public void scrollTo(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || position < 0) {
            return;
        }
        setTargetPosition(position);
        layoutManager.startSmoothScroll(this);
    }
}
