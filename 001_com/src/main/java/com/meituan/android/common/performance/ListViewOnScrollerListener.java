/*
 * Feeds list scroll state changes into FPS statistics: once attached to an AbsListView, a fling or
 * touch scroll starts FPS scroll statistics and a return to idle ends them. setOnScrollerListener
 * attaches this listener only to lists that have no scroll listener, found by reflection, so an
 * existing listener is never replaced.
 */
package com.meituan.android.common.performance;

import android.widget.AbsListView;

import com.meituan.android.common.performance.statistics.fps.FpsStatisticsManager;

import java.lang.reflect.Field;

class ListViewOnScrollerListener implements AbsListView.OnScrollListener {

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        switch (scrollState) {
            // A touch scroll followed by a fling calls statisticsScrollStart twice before the idle
            // state calls statisticsScrollEnd.
            case SCROLL_STATE_FLING:
                try {
                    FpsStatisticsManager.getInstance().statisticsScrollStart();
                }catch (Throwable e) {
                    PerformanceManager.storeCrash(e, "perf", false);
                }
                break;
            case SCROLL_STATE_IDLE:
                try {
                    FpsStatisticsManager.getInstance().statisticsScrollEnd();
                }catch (Throwable e) {
                    PerformanceManager.storeCrash(e, "perf", false);
                }
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                try {
                    FpsStatisticsManager.getInstance().statisticsScrollStart();
                }catch (Throwable e) {
                    PerformanceManager.storeCrash(e, "perf", false);
                }
                break;
            default:

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void setOnScrollerListener(Object view) {

        try {

            if (!(view instanceof AbsListView)) return;

        }catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return;
        }

        try {

            // only attach when the list has no scroll listener of its own
            Class cls = Class.forName("android.widget.AbsListView");
            // The listener is read from the private field by reflection; if the field is missing
            // or inaccessible, the catch below swallows the error and nothing is attached.
            Field field = cls.getDeclaredField("mOnScrollListener");
            field.setAccessible(true);
            Object object = field.get(view);

            if (object == null) {
                ((AbsListView) view).setOnScrollListener(this);
            }

        }catch (Throwable e) {

        }
    }
}
