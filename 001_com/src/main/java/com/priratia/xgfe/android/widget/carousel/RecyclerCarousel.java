/*
 * Shows a caller's items as sideways pages that snap one at a time, by wrapping the caller's
 * Adapter in Pages, which turns list positions into item indexes with position % count. The
 * indicator is told the item count when Pages reports a full data change, and is moved when
 * scrolling settles and after each such change. Call setup() before next(): without a
 * LinearLayoutManager, currentPage() finds no page and next() scrolls to position 0.
 */
package com.priratia.xgfe.android.widget.carousel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.priratia.xgfe.android.widget.banner.indicator.BannerPageListener;

/**
 * A list that pages sideways one picture at a time and wraps around: with more than one item its
 * pages go on without end (page n shows item n % count), next() moves one page on, and the
 * indicator follows the item that shows.
 */
public class RecyclerCarousel {

    /**
     * The list being driven; setup() gives it its layout manager and snap helper.
     */
    private final RecyclerView recyclerView;

    /**
     * May stay null; every use checks it first.
     */
    private BannerPageListener indicator;

    /**
     * The caller's adapter, kept so that next() and showIndicator() can read the item count; null
     * until setAdapter.
     */
    private Adapter<?> adapter;

    public RecyclerCarousel(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Lays the list out sideways and snaps it to one page. */
    public void setup() {
        recyclerView.setLayoutManager(
                new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        // Waiting for SCROLL_STATE_IDLE moves the indicator once, after the snap has settled, and
        // not on every scrolled frame.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showIndicator();
                }
            }
        });
    }

    public void setIndicator(BannerPageListener indicator) {
        this.indicator = indicator;
    }

    public <VH extends RecyclerView.ViewHolder> void setAdapter(Adapter<VH> adapter) {
        this.adapter = adapter;
        // The observer goes on the wrapper, so it runs when Pages reports a full change with
        // notifyDataSetChanged.
        RecyclerView.Adapter<VH> pages = new Pages<>(adapter);
        pages.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (indicator != null) {
                    indicator.setBannerCount(adapter.getCount());
                }
                showIndicator();
            }
        });
        recyclerView.setAdapter(pages);
    }

    /** Moves one page on; with one item or none it stays. */
    public void next() {
        // With fewer than 2 items, Pages has no extra positions, so there is no later page to move
        // to.
        if (adapter == null || adapter.getCount() < 2) {
            return;
        }
        int page = currentPage();
        // Example: page 7 with 3 items scrolls to position 8, which shows item 8 % 3 = 2.
        recyclerView.smoothScrollToPosition(page == RecyclerView.NO_POSITION ? 0 : page + 1);
    }

    private int currentPage() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The first visible position counts, so while two pages are partly on screen the left one
        // wins; once the snap has settled, it is the page that shows.
        return layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
    }

    private void showIndicator() {
        int page = currentPage();
        // Requiring a count above zero keeps the % below from dividing by zero.
        if (indicator != null && adapter != null && adapter.getCount() > 0 && page != RecyclerView.NO_POSITION) {
            // Example: position 10 with 4 items puts the indicator on item 2.
            indicator.moveIndicatorTo(page % adapter.getCount());
        }
    }

    /** The carousel's items: how many, their view types, their views. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> {

        public abstract int getCount();

        /**
         * Gets an item index in 0..count-1, not a list position.
         */
        public abstract int getItemType(int index);

        public abstract VH onCreateViewHolder(ViewGroup parent, int type);

        /**
         * The position passed here is already an item index.
         */
        public abstract void onBindViewHolder(VH viewHolder, int position);
    }

    private static class Pages<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        private final Adapter<VH> items;

        Pages(Adapter<VH> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            int count = items.getCount();
            // Examples: 0 items give 0 positions and 1 item gives 1 page, so neither wraps; 3
            // items give Integer.MAX_VALUE positions.
            return count < 2 ? count : Integer.MAX_VALUE;
        }

        @Override
        public int getItemViewType(int position) {
            // Only called for positions below getItemCount(), so an empty adapter never reaches
            // this % by zero.
            return items.getItemType(position % items.getCount());
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return items.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            items.onBindViewHolder(holder, position % items.getCount());
        }
    }
}
