/*
 * Keeps its own list of filters, which setData refills and clear empties. Each filter is bound to
 * a card whose layout subclasses may swap through getItemLayout. Binding sets the card's name and
 * selection, sends its tap to onCardClick, and marks the filter reported so its exposure goes out
 * on the first bind only. onCardClick sends the click report before it tells the listener.
 */
package com.priratia.xgfe.android.kmall.search.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.OnFilterItemClickListener;
import com.priratia.xgfe.android.kmall.search.SearchTracker2;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchBaseStatistics;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The head filter cards of a search result: one card a filter, its name, selected while the
 * filter is checked. A tap hands the filter to the listener as a head-card filter; each filter is
 * reported once when first shown.
 */
public class SearchCardFilterAdapter extends RecyclerView.Adapter<SearchCardFilterAdapter.CardHolder> {

    /**
     * setData copies the given items into this list, so later adds or removes on the caller's list
     * show only after another setData.
     */
    private final List<KMResSearchResult.FilterItem> items = new ArrayList<>();
    private SearchBaseStatistics statistics;
    /**
     * Optional: with none set, a tap is still reported but goes nowhere else.
     */
    private OnFilterItemClickListener listener;

    public void setOnFilterItemClickListener(OnFilterItemClickListener listener) {
        this.listener = listener;
    }

    public void setStatistics(SearchBaseStatistics statistics) {
        this.statistics = statistics;
    }

    public void setData(List<KMResSearchResult.FilterItem> filterItems) {
        items.clear();
        // A null list leaves the adapter empty, which is how clear works.
        if (filterItems != null) {
            items.addAll(filterItems);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        setData(null);
    }

    /**
     * Subclasses may return another layout, but it must hold a TextView with id tv_name for
     * CardHolder to find.
     */
    @LayoutRes
    protected int getItemLayout() {
        return R.layout.item_search_card_filter;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(final CardHolder holder, int position) {
        final KMResSearchResult.FilterItem item = items.get(position);
        holder.name.setText(item.name);
        // Selection mirrors checked only at bind time, so a changed filter shows its new state
        // after it is bound again.
        holder.itemView.setSelected(item.checked);
        // The position is read when the tap happens, not at bind, so a card that has moved reports
        // its current place; it is NO_POSITION (-1) while the adapter is refreshing.
        holder.itemView.setOnClickListener(v -> onCardClick(item, holder.getAdapterPosition()));
        // The flag lives on the filter, not the holder, so recycled or re-scrolled cards don't
        // report again; a fresh filter object from new data reports anew.
        if (!item.reported) {
            item.reported = true;
            SearchTracker2.reportFilterItemExposure(statistics, item);
        }
    }

    private void onCardClick(KMResSearchResult.FilterItem item, int position) {
        SearchTracker2.reportFilterItemClick(statistics, item);
        if (listener != null) {
            listener.onFilterItemClick(item, OnFilterItemClickListener.ItemType.FROM_HEAD_CARD, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView name;

        CardHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
