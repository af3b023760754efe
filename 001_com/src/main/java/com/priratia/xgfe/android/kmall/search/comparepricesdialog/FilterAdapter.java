/*
 * Copies the given filters into its own list, dropping nulls, and binds each to a chip that reuses
 * the search bar's suspend filter layout. Each chip shows the filter's name and checked state. The
 * adapter never changes checked itself, so a chip's look changes only after the caller updates the
 * items and they are bound again.
 */
package com.priratia.xgfe.android.kmall.search.comparepricesdialog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The compare dialog's filter row: a chip a filter, selected while it is checked. A tap on a
 * filter that is not checked hands it to the listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    private final List<KMResSearchResult.FilterItem> items = new ArrayList<>();
    private FilterItemListener listener;

    public void setListener(FilterItemListener listener) {
        this.listener = listener;
    }

    public void setItems(List<KMResSearchResult.FilterItem> filterItems) {
        List<KMResSearchResult.FilterItem> copy = new ArrayList<>();
        // Nulls are dropped, so [a, null, b] shows two chips.
        for (KMResSearchResult.FilterItem item : filterItems) {
            if (item != null) {
                copy.add(item);
            }
        }
        items.clear();
        items.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must hold a TextView with id tv_name for FilterHolder to find.
        return new FilterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_card_suspend_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        final KMResSearchResult.FilterItem item = items.get(position);
        holder.name.setText(item.name);
        holder.itemView.setSelected(item.checked);
        holder.itemView.setOnClickListener(v -> {
            // checked is read when the tap happens, so tapping the filter already in force does
            // nothing, and neither does any tap while no listener is set.
            if (!item.checked && listener != null) {
                listener.onFilterSelected(item);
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
