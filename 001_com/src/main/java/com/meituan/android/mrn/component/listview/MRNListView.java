/*
 * Keeps two lists: the view type for each data position, which sets the RecyclerView's row count
 * and types, and the pool of item views JavaScript has added. Binding a row keeps the item view
 * the row already holds if that view is still in the pool; otherwise it takes the first unparented
 * pooled view of the position's type. The item view is then given its position, which JavaScript
 * hears as onUpdateItemPosition. A recycled row detaches its item view, which frees it for other
 * rows. A row whose type has no free view stays empty.
 */
package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.ArrayList;
import java.util.List;

/**
 * The native list: a RecyclerView of as many rows as "dataViewTypeList" has entries, each of that
 * entry's view type. Its rows show the item views that JavaScript renders: a row takes a free item
 * view of its type and tells it (and JavaScript) the position it shows; a recycled row gives its
 * item view back. Pull-down refresh, scrolling and reaching the end go to JavaScript as events.
 */
public class MRNListView extends MRNListPullToRefreshRecyclerView {

    /**
     * Index is the data position and the value is its view type.
     */
    private final List<Integer> dataViewTypeList = new ArrayList<>();
    /**
     * Kept in the order added, so freeItemView returns the earliest free view of a type.
     */
    private final List<MRNListItemView> itemViews = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter();

    public MRNListView(Context context) {
        super(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Returns early so no event map is built when no bridge is active.
                if (!((ReactContext) getContext()).hasActiveCatalystInstance()) {
                    return;
                }
                WritableMap offset = Arguments.createMap();
                offset.putInt("offsetY", view.computeVerticalScrollOffset());
                sendEvent("onScroll", offset);
                // Fires when a downward scroll leaves the list unable to scroll further down.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    sendEvent("onEndReached", null);
                }
            }
        });
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(MRNListPullToRefreshBaseLayout layout) {
                // The header stays in REFRESHING until onRefreshComplete is called.
                sendEvent("onPullRefresh", null);
            }
        });
    }

    private void sendEvent(String name, WritableMap data) {
        ReactContext reactContext = (ReactContext) getContext();
        if (reactContext.hasActiveCatalystInstance()) {
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), name, data);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setDataViewTypeList(List<Integer> viewTypes) {
        dataViewTypeList.clear();
        // The list is copied into this one, so later changes to the caller's list do not change
        // the row count.
        dataViewTypeList.addAll(viewTypes);
        // Rebinds every visible row, so each one takes its item view and position again.
        adapter.notifyDataSetChanged();
    }

    public void addItemView(MRNListItemView itemView) {
        itemViews.add(itemView);
        adapter.notifyDataSetChanged();
    }

    public void removeAllItemViews() {
        for (MRNListItemView itemView : itemViews) {
            // Detaches each item view from its row before the pool is emptied.
            if (itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
        }
        // Rows still bound afterwards hold views that are no longer pooled; their next bind sees
        // that and empties them.
        itemViews.clear();
        adapter.notifyDataSetChanged();
    }

    public void scrollToIndexWithOffset(int index, int offset) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(index, offset);
    }

    public void reloadData() {
        adapter.notifyDataSetChanged();
    }

    /** A free item view of the type: one that no row shows. */
    private MRNListItemView freeItemView(int viewType) {
        for (MRNListItemView itemView : itemViews) {
            // An item view with no parent is not in any row, because rows remove their view on
            // recycle and removeAllItemViews detaches them.
            if (itemView.getViewType() == viewType && itemView.getParent() == null) {
                return itemView;
            }
        }
        return null;
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(FrameLayout row) {
            super(row);
        }
    }

    /**
     * A row: as wide as the list and as high as the item view it shows. A React Native view takes
     * only exact sizes, so the item is measured at the row's width and its own height.
     */
    static class Row extends FrameLayout {
        Row(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (getChildCount() > 0) {
                View item = getChildAt(0);
                // Uses the height from the item's last layout, as React Native set it; an item not
                // yet laid out gives a row 0 high.
                height = item.getHeight();
                item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if (getChildCount() > 0) {
                View item = getChildAt(0);
                // Placed at the row's top left, at the size measured above.
                item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
            }
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<RowHolder> {
        @Override
        public int getItemCount() {
            return dataViewTypeList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The types come from JavaScript as given, and RecyclerView reuses a row only for the
            // same type.
            return dataViewTypeList.get(position);
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout row = new Row(parent.getContext());
            // The height given here does not matter, since Row.onMeasure sizes itself from its
            // item.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RowHolder(row);
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            FrameLayout row = (FrameLayout) holder.itemView;
            MRNListItemView itemView = row.getChildCount() > 0 ? (MRNListItemView) row.getChildAt(0) : null;
            // An item view dropped from the pool by removeAllItemViews fails the contains check,
            // so the row is emptied and filled again.
            if (itemView == null || !itemViews.contains(itemView)) {
                row.removeAllViews();
                itemView = freeItemView(dataViewTypeList.get(position));
                if (itemView == null) {
                    // No free view of this type: the row stays empty and 0 high until it is bound
                    // again.
                    return;
                }
                row.addView(itemView);
            }
            // Skips the event when the row is rebound at the same position, e.g. after reloadData
            // with nothing moved.
            if (itemView.getPosition() != position) {
                itemView.updatePosition(position, true);
            }
        }

        /**
         * Emptying the row gives its item view back to the pool for other rows of that type.
         */
        @Override
        public void onViewRecycled(RowHolder holder) {
            ((FrameLayout) holder.itemView).removeAllViews();
        }
    }
}
