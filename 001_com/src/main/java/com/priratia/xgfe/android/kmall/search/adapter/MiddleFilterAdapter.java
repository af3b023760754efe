/*
 * setData flattens the area into one list of entries, each tagged with a type. bindLayoutManager
 * must be called on the grid's GridLayoutManager so that category rows take the full width. Every
 * cell is a plain TextView, styled by its type when created. A tapped filter is reported through
 * SearchTracker2 with the statistics given to setStatistics, then posted to the shared event
 * center.
 */
package com.priratia.xgfe.android.kmall.search.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.SearchTracker2;
import com.priratia.xgfe.android.kmall.search.data.bean.MiddleFilterInfo;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchBaseStatistics;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;
import com.priratia.xgfe.android.kmall.search.viewmodel.SearchViewModelHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The middle filter grid of a search result: each category's name as a row across the grid, then
 * its filters one a cell (padding cells keep their place but show nothing). A tapped filter goes
 * to the search's event center, where the filter bars apply it.
 */
public class MiddleFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Matched against MiddleFilterInfo.type; any other type is laid out as a filter cell.
     */
    private static final int TYPE_CATEGORY = 1;

    private final Context context;
    private final List<MiddleFilterInfo> infoList = new ArrayList<>();
    /**
     * May be null; SearchTracker2 then sends params holding only an empty custom map.
     */
    private SearchBaseStatistics statistics;

    public MiddleFilterAdapter(Context context) {
        this.context = context;
    }

    /** Category rows take the whole width of the grid; filters take one cell. */
    public void bindLayoutManager(final GridLayoutManager layoutManager) {
        // With 4 spans, a category row takes 4 spans and each filter takes 1, so filters fill rows
        // of four.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemViewType(position) == TYPE_CATEGORY ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    /**
     * Returns this so the call can be chained.
     */
    public MiddleFilterAdapter setStatistics(SearchBaseStatistics statistics) {
        this.statistics = statistics;
        return this;
    }

    public void setData(KMResSearchResult.MiddleFilterArea area) {
        infoList.clear();
        // Replaces the whole list and redraws everything.
        infoList.addAll(MiddleFilterInfo.toInfoList(area, true));
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return infoList.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int padding = DensityUtils.dp2px(context, 6);
        view.setPadding(padding, padding, padding, padding);
        // Category cells stay left-aligned with no background; filter cells are centred and use
        // the spec button background.
        if (viewType != TYPE_CATEGORY) {
            view.setGravity(Gravity.CENTER);
            view.setBackgroundResource(R.drawable.button_spec_list);
        }
        // Full width, so each cell fills its span.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MiddleFilterInfo info = infoList.get(position);
        TextView view = (TextView) holder.itemView;
        if (info.type == TYPE_CATEGORY) {
            // Returns early: RecyclerView reuses holders only within the same view type, so a
            // category view never carries a filter's visibility or click listener.
            view.setText(info.categoryName);
            return;
        }
        // INVISIBLE rather than GONE, so a padding cell still takes up its span and the filters
        // after it stay in their columns.
        boolean blank = info.filterItem == null || info.filterItem.emptyItem;
        view.setVisibility(blank ? View.INVISIBLE : View.VISIBLE);
        view.setText(blank ? "" : info.filterItem.name);
        // The listener is cleared for blank cells, because a reused view may still hold one from a
        // real filter.
        view.setOnClickListener(blank ? null : v -> onFilterClick(info));
    }

    private void onFilterClick(MiddleFilterInfo info) {
        // The click is reported before the event is posted, with a FilterItem built from the
        // entry.
        SearchTracker2.reportFilterItemClick(statistics, info.convertFilterItem());
        SearchViewModelHolder.INSTANCE.eventCenter.postMiddleFilter(info);
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }
}
