/*
 * setData keeps the caller's card objects, and binding shows each card's name and marks it
 * selected when it is checked. Exposure is reported once per card object through its reported
 * flag, so scrolling and rebinding do not report it again, while a new list of new objects does. A
 * tap reports the click and then asks the listener to search with the card's name. Subclasses can
 * swap the row layout through getItemLayout.
 */
package com.priratia.xgfe.android.kmall.search.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.SearchListener;
import com.priratia.xgfe.android.kmall.search.SearchTracker2;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchBaseStatistics;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of a mixed (multi-query) search: one card a query, its name. A tap searches again with
 * the card's name; each card is reported once when first shown.
 */
public class MultiQueryFilterAdapter extends RecyclerView.Adapter<MultiQueryFilterAdapter.QueryHolder> {

    private final List<KMResSearchResult.FilterItem> items = new ArrayList<>();
    private SearchBaseStatistics statistics;
    /**
     * While it is null, a tap is still reported but no search runs.
     */
    private SearchListener listener;

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public void setStatistics(SearchBaseStatistics statistics) {
        this.statistics = statistics;
    }

    public void setData(List<KMResSearchResult.FilterItem> cardList) {
        items.clear();
        if (cardList != null) {
            items.addAll(cardList);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        // Same as setting a null list: no cards.
        setData(null);
    }

    @LayoutRes
    protected int getItemLayout() {
        return R.layout.item_search_multi_query;
    }

    @Override
    public QueryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QueryHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(QueryHolder holder, int position) {
        final KMResSearchResult.FilterItem item = items.get(position);
        holder.name.setText(item.name);
        // The view's selected state follows the card's checked flag on every bind.
        holder.itemView.setSelected(item.checked);
        holder.itemView.setOnClickListener(v -> onQueryClick(item));
        // The flag is set before the report, and it lives on the card object, so a rebound card is
        // not reported twice.
        if (!item.reported) {
            item.reported = true;
            SearchTracker2.reportFilterItemExposure(statistics, item);
        }
    }

    private void onQueryClick(KMResSearchResult.FilterItem item) {
        // Reported first, so the click is counted even when no listener is set.
        SearchTracker2.reportFilterItemClick(statistics, item);
        if (listener != null) {
            listener.onSearchKeyword(item.name);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class QueryHolder extends RecyclerView.ViewHolder {
        final TextView name;

        QueryHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind.
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
