package com.priratia.xgfe.android.kmall.utils;

import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

/**
 * Goods list helpers.
 */
public final class GoodsDetailUtils {

    private GoodsDetailUtils() {
    }

    /**
     * Reports the exposure of each goods view that shows in the list and has not reported yet.
     * With {@code afterLayout} the check waits for the list's next layout pass (e.g. right after
     * new data or a scroll to the top).
     */
    public static void checkExposure(RecyclerView list, boolean afterLayout) {
        if (list == null) {
            return;
        }
        if (afterLayout) {
            list.post(() -> reportVisible(list));
        } else {
            reportVisible(list);
        }
    }

    private static void reportVisible(RecyclerView list) {
        Rect rect = new Rect();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.getLocalVisibleRect(rect)) {
                report(child);
            }
        }
    }

    private static void report(View view) {
        if (view instanceof Reportable) {
            Reportable reportable = (Reportable) view;
            if (!reportable.isReported()) {
                reportable.reportExposure();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                report(group.getChildAt(i));
            }
        }
    }

    /**
     * Binds a view that floats over the top of the list: once rows have scrolled under it, it
     * stands raised above them (a shadow); back at the top it lies flat again.
     */
    public static void bindFloatingView(RecyclerView list, View floatingView) {
        if (list == null || floatingView == null) {
            return;
        }
        float raised = 4 * list.getResources().getDisplayMetrics().density;
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                ViewCompat.setElevation(floatingView, recyclerView.canScrollVertically(-1) ? raised : 0f);
            }
        });
    }

    /** Whether the goods has a video to play: a video with its url. */
    public static boolean hasGoodsVideo(KMGoodsDetail detail) {
        return detail != null && detail.getGoodsVideo() != null
                && !TextUtils.isEmpty(detail.getGoodsVideo().getVideoUrl());
    }
}
