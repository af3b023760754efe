package com.priratia.xgfe.android.kmall.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.OnFilterItemClickListener;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchBaseStatistics;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick filters of a search result's filter bar, a chip each: a filter with sub filters shows
 * the checked ones' names once some are, and is selected then or while its panel is open; a plain
 * filter is selected while checked. A tap hands the filter and its place to the listener.
 */
public class QuickFilterAdapter extends RecyclerView.Adapter<QuickFilterAdapter.FilterHolder> {

    private final List<KMResSearchResult.FilterItem> items = new ArrayList<>();
    private OnFilterItemClickListener listener;
    protected SearchBaseStatistics statistics;

    public void setOnFilterItemClickListener(OnFilterItemClickListener listener) {
        this.listener = listener;
    }

    public QuickFilterAdapter setStatistics(SearchBaseStatistics statistics) {
        this.statistics = statistics;
        return this;
    }

    public void setData(List<KMResSearchResult.FilterItem> filterItems) {
        List<KMResSearchResult.FilterItem> copy = new ArrayList<>(filterItems);
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    /** The item type the listener is told of a tap. */
    @OnFilterItemClickListener.ItemType
    protected int getItemType() {
        return OnFilterItemClickListener.ItemType.NORMAL;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_card_suspend_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(final FilterHolder holder, int position) {
        final KMResSearchResult.FilterItem item = items.get(position);
        String checkedNames = item.formatComplexText();
        holder.name.setText(TextUtils.isEmpty(checkedNames) ? item.name : checkedNames);
        holder.itemView.setSelected(item.checked || item.popupShowed || item.getCheckCount() > 0);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFilterItemClick(item, getItemType(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class FilterHolder extends RecyclerView.ViewHolder {
        final TextView name;

        FilterHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
