/*
 * Shows the categories as plain text rows built in code, and keeps the selected index itself.
 * setData replaces the categories and the selection together, then redraws. A tap on any row other
 * than the selected one reports a click and asks the listener to switch, but leaves selectedIndex
 * unchanged. setSelectedIndex does not redraw either, so the marked row changes only on a later
 * bind or after setData.
 */
package com.priratia.xgfe.android.kmall.oftenbuy.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResOftenGoodsCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The often-buy page's first-level categories, one row each, the selected one marked; a tap on
 * another row asks the page to switch from the selected category to it.
 */
public class OftenBuyCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Switches the page from one category index to another. */
    public interface OnCategorySwitchListener {
        void onSwitch(int from, int to);
    }

    private final OnCategorySwitchListener listener;
    private final String pageSource;
    private final List<KMResOftenGoodsCategory.OftenGoodsCategory> categories = new ArrayList<>();
    /**
     * Index into categories of the marked row. It is not checked against the list size, so an
     * index past the end marks no row.
     */
    private int selectedIndex;

    public OftenBuyCategoryAdapter(OnCategorySwitchListener listener, String pageSource) {
        this.listener = listener;
        this.pageSource = pageSource;
    }

    public void setData(List<KMResOftenGoodsCategory.OftenGoodsCategory> list, int selectedIndex) {
        categories.clear();
        if (list != null) {
            categories.addAll(list);
        }
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /** The name of the category before the selected one; null for the first. */
    public String getPreviousCategoryName() {
        // With selectedIndex 2 this returns the name at index 1; with selectedIndex 0, or an index
        // whose previous entry lies past the end of the list, it returns null.
        return selectedIndex > 0 && selectedIndex - 1 < categories.size() ? categories.get(selectedIndex - 1).catName : null;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 12 dp converted to pixels by the screen density, for example 36 px at density 3.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
        // row's TextView is reached through itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        KMResOftenGoodsCategory.OftenGoodsCategory category = categories.get(position);
        boolean selected = position == selectedIndex;
        view.setText(category.catName);
        view.setSelected(selected);
        view.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        view.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
        view.setOnClickListener(v -> {
            // The position is read at tap time rather than taken from bind time, because rows may
            // have moved since they were bound; NO_POSITION, as for a row being removed, is
            // ignored.
            int to = holder.getAdapterPosition();
            if (to != RecyclerView.NO_POSITION && to != selectedIndex) {
                reportClick(v, categories.get(to), to);
                // The listener receives the old selection first; the adapter's own selectedIndex
                // is not changed here.
                listener.onSwitch(selectedIndex, to);
            }
        });
    }

    /**
     * Reports the click under the often-buy page id, with the category id, strategies, row index
     * and page source nested under "custom".
     */
    private void reportClick(Object view, KMResOftenGoodsCategory.OftenGoodsCategory category, int index) {
        Map<String, Object> custom = new HashMap<>();
        custom.put("cat1_id", category.catId);
        custom.put("strategies", category.strategies);
        custom.put("index", index);
        custom.put("entrance_from", pageSource);
        Map<String, Object> params = new HashMap<>();
        params.put("custom", custom);
        ReportHelper.reportClick(view, "", "c_kuailv_page_often_buy", params);
    }
}
