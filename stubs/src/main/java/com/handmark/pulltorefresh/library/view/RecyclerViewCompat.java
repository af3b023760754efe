// Stand-in for the pull-to-refresh library's RecyclerView (outside code, served by no registry):
// named header views shown as the first rows, above the adapter's items (its adapter, positions and
// children count them), and the first and last visible positions.
package com.handmark.pulltorefresh.library.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecyclerViewCompat extends RecyclerView {

    private final Map<String, View> headers = new LinkedHashMap<>();
    private Adapter<ViewHolder> adapter;
    private HeaderAdapter headerAdapter;

    public RecyclerViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows {@code header} above the items, under {@code name}; a second view of a name replaces the first. */
    public void a(String name, View header) {
        headers.put(name, header);
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        headerAdapter = adapter == null ? null : new HeaderAdapter();
        if (adapter != null) {
            final HeaderAdapter shown = headerAdapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    shown.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    shown.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    shown.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    shown.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    shown.notifyDataSetChanged();
                }
            });
        }
        // Hands the platform the wrapping header adapter, so getAdapter() on this view returns
        // that wrapper rather than the adapter passed in. A plain RecyclerView returns the same
        // adapter it was given in setAdapter.
        super.setAdapter(headerAdapter);
    }

    /** The position of the first visible row (header rows first), or NO_POSITION. */
    public int getFirstVisiblePosition() {
        // Only a LinearLayoutManager or a subclass of it is asked. With any other layout manager,
        // both position methods give NO_POSITION even when rows are on screen.
        LayoutManager manager = getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return NO_POSITION;
        }
        return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
    }

    /** The position of the last visible row (header rows first), or NO_POSITION. */
    public int getLastVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return NO_POSITION;
        }
        return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
    }

    private final class HeaderAdapter extends Adapter<ViewHolder> {

        private static final int HEADER_TYPE = Integer.MIN_VALUE;

        private List<View> headerViews() {
            return new ArrayList<>(headers.values());
        }

        @Override
        public int getItemViewType(int position) {
            int headerCount = headers.size();
            return position < headerCount ? HEADER_TYPE + position : adapter.getItemViewType(position - headerCount);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int header = viewType - HEADER_TYPE;
            if (header >= 0 && header < headers.size()) {
                FrameLayout holder = new FrameLayout(parent.getContext());
                holder.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ViewHolder(holder) { };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int headerCount = headers.size();
            if (position < headerCount) {
                FrameLayout holderView = (FrameLayout) holder.itemView;
                View header = headerViews().get(position);
                if (header.getParent() != holderView) {
                    if (header.getParent() != null) {
                        ((ViewGroup) header.getParent()).removeView(header);
                    }
                    holderView.removeAllViews();
                    holderView.addView(header);
                }
                return;
            }
            adapter.onBindViewHolder(holder, position - headerCount);
        }

        @Override
        public int getItemCount() {
            return headers.size() + adapter.getItemCount();
        }
    }
}
