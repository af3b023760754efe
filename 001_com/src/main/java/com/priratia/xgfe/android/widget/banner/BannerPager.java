package com.priratia.xgfe.android.widget.banner;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.priratia.xgfe.android.widget.BannerViewHolder;
import com.priratia.xgfe.android.widget.banner.indicator.BannerPageListener;
import com.priratia.xgfe.android.widget.carousel.RecyclerCarousel;

/**
 * A banner over a RecyclerView: pages one item at a time and wraps around (the RecyclerCarousel),
 * telling its listener the item count and the item in view. A new pager may be set up over the
 * same list: it takes the list over from the one before.
 */
public class BannerPager {

    private final RecyclerView recyclerView;

    private final RecyclerCarousel carousel;

    private BannerCallbacks.BannerPageListener pageListener;

    private BannerAdapter adapter;

    public BannerPager(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.carousel = new RecyclerCarousel(recyclerView);
    }

    public void setup() {
        // the pager set up before on this list gives it up: its snapping and its scroll listener
        recyclerView.setOnFlingListener(null);
        recyclerView.clearOnScrollListeners();
        carousel.setup();
        carousel.setIndicator(new BannerPageListener() {
            @Override
            public void moveIndicatorTo(int index) {
                if (pageListener != null) {
                    pageListener.onBannerChange(index);
                }
            }

            @Override
            public void setBannerCount(int count) {
                if (pageListener != null) {
                    pageListener.onItemCountChange(count);
                }
            }
        });
    }

    public void setOnPageChangeListener(BannerCallbacks.BannerPageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        carousel.setAdapter(new RecyclerCarousel.Adapter<BannerViewHolder>() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public int getItemType(int index) {
                return adapter.getItemViewType(index);
            }

            @Override
            public BannerViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return adapter.createViewHolder(parent, type);
            }

            @Override
            public void onBindViewHolder(BannerViewHolder viewHolder, int position) {
                adapter.bindViewHolder(viewHolder, position);
            }
        });
        // the first page is in view once the list is laid out again
        recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                recyclerView.post(BannerPager.this::tellPageInView);
            }
        });
    }

    /** Moves one page on (the carousel wraps around); with one item or none it stays. */
    public void scrollToNext() {
        carousel.next();
    }

    private void tellPageInView() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int page = layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
        int count = adapter.getItemCount();
        if (pageListener != null && count > 0 && page != RecyclerView.NO_POSITION) {
            pageListener.onBannerChange(page % count);
        }
    }

    /** The banner's items: how many, their view types, their pages. */
    public abstract static class BannerAdapter {

        public abstract int getItemCount();

        public abstract int getItemViewType(int position);

        public abstract BannerViewHolder createViewHolder(ViewGroup parent, int viewType);

        public abstract void bindViewHolder(Object holder, int position);
    }
}
