/*
 * Puts the BannerPageTracker listener and the BannerPagerAdapter interface onto a BannerPager
 * built over the given RecyclerView. setPageListener and setAdapter wrap the caller's objects in
 * the pager's own callback types, mapping each method one for one. init runs the pager's setup,
 * which clears the list's fling and scroll listeners before it attaches the carousel.
 */
package com.priratia.xgfe.android.widget.banner;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.priratia.xgfe.android.widget.BannerViewHolder;

/**
 * The banner under its other names: a BannerPager over the list, with a page listener and an
 * adapter in the forms its callers write, and a step to the next page for auto scrolling.
 */
public class BannerController {

    private final BannerPager pager;

    public BannerController(RecyclerView recyclerView) {
        this.pager = new BannerPager(recyclerView);
    }

    public void init() {
        pager.setup();
    }

    public void setPageListener(BannerPageTracker.BannerPageListener listener) {
        // Count changes arrive as setBannerCount and page changes as onPageSelected. The listener
        // is only called when an event comes, so a null listener fails at the first event, not
        // here.
        pager.setOnPageChangeListener(new BannerCallbacks.BannerPageListener() {
            @Override
            public void onItemCountChange(int displayCount) {
                listener.setBannerCount(displayCount);
            }

            @Override
            public void onBannerChange(int index) {
                listener.onPageSelected(index);
            }
        });
    }

    public void setAdapter(BannerPagerAdapter adapter) {
        pager.setAdapter(new BannerPager.BannerAdapter() {
            @Override
            public int getItemCount() {
                return adapter.getCount();
            }

            @Override
            public int getItemViewType(int position) {
                return adapter.getViewType(position);
            }

            @Override
            public BannerViewHolder createViewHolder(ViewGroup parent, int viewType) {
                // The cast needs createHolder to return a BannerViewHolder; any other object
                // throws ClassCastException here.
                return (BannerViewHolder) adapter.createHolder(parent, viewType);
            }

            @Override
            public void bindViewHolder(Object holder, int position) {
                adapter.bindHolder(holder, position);
            }
        });
    }

    public void scrollToNext() {
        pager.scrollToNext();
    }

    public interface BannerPagerAdapter {

        int getViewType(int index);

        int getCount();

        void bindHolder(Object holder, int position);

        Object createHolder(ViewGroup parent, int viewType);
    }
}
