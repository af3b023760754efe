/*
 * Lays out the middle filter's categories and options in a grid and keeps one selected option,
 * redrawing rows as it changes. setData flattens the response into rows through
 * CategoryMiddleFilterInfo.toInfoList and clears the selection; attachLayoutManager must be called
 * with the grid's GridLayoutManager for headers to span the full width. The selection lives only
 * in this adapter.
 */
package com.priratia.xgfe.android.kmall.category.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.category.data.CategoryMiddleFilterInfo;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryMiddleFilterData;
import com.priratia.xgfe.android.kmall.category.view.filter.FilterAdapterItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The middle filter grid: each category's name as a header row across the grid, then its options
 * one a cell. Blank padding items keep their cell but show nothing. Tapping an option selects it,
 * and tapping the selected one clears the choice.
 */
public class FilterGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 1;

    private final Context context;
    private final List<CategoryMiddleFilterInfo> infoList = new ArrayList<>();
    /**
     * Index into infoList of the selected option, or NO_POSITION when none is.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public FilterGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Header rows take the whole width of the grid; options take one cell.
     */
    public void attachLayoutManager(final GridLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a span count of 4, a header takes all 4 spans and so starts a row of its
                // own, while each option takes 1.
                return getItemViewType(position) == TYPE_HEADER ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    public void setData(KMResCategoryMiddleFilterData.Data data) {
        infoList.clear();
        infoList.addAll(CategoryMiddleFilterInfo.toInfoList(data, true));
        // Old positions point into the replaced list, so the choice is dropped.
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return infoList.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == TYPE_HEADER ? new TextView(context) : new FilterAdapterItemView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CategoryMiddleFilterInfo info = infoList.get(position);
        if (info.type == TYPE_HEADER) {
            ((TextView) holder.itemView).setText(info.categoryName);
            return;
        }
        FilterAdapterItemView itemView = (FilterAdapterItemView) holder.itemView;
        boolean blank = info.filterItem == null || info.filterItem.emptyItem;
        // INVISIBLE rather than GONE keeps the blank's cell so later options stay in their
        // columns; with no listener a blank can't be selected.
        itemView.setVisibility(blank ? View.INVISIBLE : View.VISIBLE);
        itemView.setFilterName(blank ? "" : info.filterItem.name);
        itemView.setItemSelected(position == selectedPosition);
        // The position is read at tap time, since the holder may have moved since it was bound.
        itemView.setOnClickListener(blank ? null : v -> select(holder.getAdapterPosition()));
    }

    private void select(int position) {
        int old = selectedPosition;
        // Example: with 5 selected, tapping 7 selects 7 and redraws rows 5 and 7; tapping 7 again
        // clears the selection and redraws row 7.
        selectedPosition = position == old ? RecyclerView.NO_POSITION : position;
        if (old != RecyclerView.NO_POSITION) {
            notifyItemChanged(old);
        }
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }
}
