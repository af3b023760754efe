/*
 * Keeps a copy of the first-level categories and one selected index. Rows are plain TextViews
 * built in code, and each bind restyles a row from that index: bold on white when selected, plain
 * on light grey otherwise. A click reports the old and new index to the callback but does not move
 * the selection here, which changes only through setData or setSelectedPosition.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.homepage.HomeAdapterCallback;
import com.priratia.xgfe.android.kmall.repo.http.home.KMResHomeGoodsCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The home list's first-level categories, one row each, the selected one marked; a tap on another
 * row asks the list to switch from the selected category to it.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final HomeAdapterCallback callback;
    /**
     * A copy of the caller's list, so later edits to that list don't reach the rows until setData
     * runs again.
     */
    private final List<KMResHomeGoodsCategory.FirstCate> firstCates = new ArrayList<>();
    private int selectedPosition;

    public CategoryAdapter(Context context, HomeAdapterCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * A null list gives an empty column. The index is not checked against the size, so a value
     * such as -1 or one past the end marks no row.
     */
    public void setData(List<KMResHomeGoodsCategory.FirstCate> list, int selectedPosition) {
        firstCates.clear();
        if (list != null) {
            firstCates.addAll(list);
        }
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index without a notify, so rows show the new mark once they are bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return firstCates.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 12dp turned into pixels and truncated; at density 2.75 this gives 33px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        boolean selected = position == selectedPosition;
        view.setText(firstCates.get(position).firstCateName);
        view.setSelected(selected);
        view.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        view.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
        view.setOnClickListener(v -> {
            // The position is read at click time, so a row that moved without a rebind still
            // reports where it is now.
            int target = holder.getAdapterPosition();
            // NO_POSITION (a row pending layout), a tap on the selected row, or a missing callback
            // all leave the click unanswered.
            if (target != RecyclerView.NO_POSITION && target != selectedPosition && callback != null) {
                callback.onCategoryClick(selectedPosition, target);
            }
        });
    }
}
