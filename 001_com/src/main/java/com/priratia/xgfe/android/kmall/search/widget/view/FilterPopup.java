/*
 * Sets up a popup over a filter bar. setFilterItem fills the choices list from the filter's
 * non-null sub filters, and the chips, reset and confirm then act only on that list. confirm
 * writes each choice's check back into the filter's own sub filters, dismisses the panel, then
 * reports the change. Every dismiss runs onClosed, which recomputes the filter's selected state
 * and hands the filter to the popup listener. setFilterItem must be called before the panel can be
 * confirmed or closed with effect, because confirm reads filterItem and its items.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.OnFilterItemClickListener;
import com.priratia.xgfe.android.kmall.search.SearchTracker2;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchBaseStatistics;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The panel under a search result's filter bar for a filter with sub filters: its sub filters as
 * chips to check and uncheck, reset (uncheck all) and confirm. Only a confirm changes the filter:
 * its sub filters take the panel's checks and the click listener hears of the changed filter at
 * its place in the bar. However the panel closes, the filter leaves its open state (selected while
 * some sub filter is checked) and the bar redraws it.
 */
public class FilterPopup extends PopupWindow {

    /** The bar that shows the filter whose panel this is. */
    public interface FilterPopupListener {
        void updateFilterItem(KMResSearchResult.FilterItem outFilterItem);
    }

    private final List<KMResSearchResult.FilterItem> choices = new ArrayList<>();
    private final ChoiceAdapter adapter = new ChoiceAdapter();
    private KMResSearchResult.FilterItem filterItem;
    private int filterPosition;
    private SearchBaseStatistics statistics;
    private OnFilterItemClickListener clickListener;
    private FilterPopupListener popupListener;

    public FilterPopup(View contentView, int width, int height) {
        super(contentView, width, height, true);
        // A fully transparent background (colour 0), together with outside touches, lets a tap
        // outside the panel dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        RecyclerView list = contentView.findViewById(R.id.rv_list);
        // The sub filter chips are laid out three to a row.
        list.setLayoutManager(new GridLayoutManager(contentView.getContext(), 3));
        list.setAdapter(adapter);
        contentView.findViewById(R.id.filter_popup_reset).setOnClickListener(v -> reset());
        contentView.findViewById(R.id.filter_popup_confirm).setOnClickListener(v -> confirm());
        // A tap on the mask closes the panel without confirming, so the checks changed in choices
        // are dropped, but onClosed still runs.
        contentView.findViewById(R.id.viewMask).setOnClickListener(v -> dismiss());
        // Every kind of close ends here: confirm, mask, outside tap or back.
        setOnDismissListener(this::onClosed);
    }

    public void setOnFilterItemClickListener(OnFilterItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public FilterPopup setFilterPopupListener(FilterPopupListener popupListener) {
        this.popupListener = popupListener;
        return this;
    }

    public FilterPopup setStatistics(SearchBaseStatistics statistics) {
        this.statistics = statistics;
        return this;
    }

    /** The filter whose sub filters the panel shows, as they are checked now. */
    public void setFilterItem(KMResSearchResult.FilterItem filterItem) {
        // The filter is kept by reference, so confirm and onClosed change the bar's own filter
        // object in place.
        this.filterItem = filterItem;
        choices.clear();
        if (filterItem.items != null) {
            for (KMResSearchResult.FilterItem item : filterItem.items) {
                // Null sub filters are skipped, so choices can be shorter than items and positions
                // may not line up; confirm therefore matches entries with isSame rather than by
                // index.
                if (item != null) {
                    choices.add(item.copy());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setFilterPosition(int filterPosition) {
        this.filterPosition = filterPosition;
    }

    /**
     * Only the panel's choices are unchecked; closing without confirm after a reset leaves the
     * filter as it was.
     */
    private void reset() {
        for (KMResSearchResult.FilterItem choice : choices) {
            choice.checked = false;
        }
        adapter.notifyDataSetChanged();
    }

    private void confirm() {
        KMResSearchResult.FilterItem changed = filterItem;
        // Each sub filter takes the check of every choice it isSame with, so when two choices
        // match, the later one wins.
        for (KMResSearchResult.FilterItem item : changed.items) {
            for (KMResSearchResult.FilterItem choice : choices) {
                if (item != null && item.isSame(choice)) {
                    item.checked = choice.checked;
                }
            }
        }
        // Dismissing first runs onClosed, so selected already reflects the new checks when
        // tracking and the listener see the filter.
        dismiss();
        SearchTracker2.reportFilterItemClick(statistics, changed);
        if (clickListener != null) {
            clickListener.onFilterListChanged(Collections.singletonList(changed), filterPosition);
        }
    }

    private void onClosed() {
        // A panel closed before any filter was set has nothing to update.
        if (filterItem == null) {
            return;
        }
        filterItem.popupShowed = false;
        filterItem.enable = true;
        // For example, with two of three sub filters checked the count is 2 and the filter stays
        // selected; after reset and confirm the count is 0 and it is not.
        filterItem.selected = filterItem.getCheckCount() > 0;
        if (popupListener != null) {
            popupListener.updateFilterItem(filterItem);
        }
    }

    private class ChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_card_suspend_filter, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final KMResSearchResult.FilterItem choice = choices.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(choice.name);
            holder.itemView.setSelected(choice.checked);
            // Views are reused, so the listener is set again on each bind to capture the current
            // choice.
            holder.itemView.setOnClickListener(v -> {
                // The toggle changes only this chip's choice and view, with no notify, so the rest
                // of the list is not rebound.
                choice.checked = !choice.checked;
                v.setSelected(choice.checked);
            });
        }

        @Override
        public int getItemCount() {
            return choices.size();
        }
    }
}
