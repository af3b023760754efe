/*
 * Linear layout manager whose smoothScrollToPosition uses a scroller with a fixed pace per inch,
 * so animated scrolls take the same time per physical distance at any screen density.
 */
package com.sankuai.waimai.ugc.creator.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 平滑滚动的线性布局，给 RecyclerView 使用。
 */

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {
    static {
        com.meituan.android.paladin.b.c(-4494423614121680506L);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(
                recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This is 150 ms per inch of travel. At 480 dpi it comes to 0.3125 ms per pixel,
                // so a 1000-pixel scroll lasts about 312 ms.
                return 150f / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public SmoothScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
