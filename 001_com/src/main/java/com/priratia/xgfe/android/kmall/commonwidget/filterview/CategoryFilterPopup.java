/*
 * A focusable, full-width PopupWindow whose content is a vertical LinearLayout of text rows
 * rebuilt from categories and selectedPosition. Both setters store their value and call showRows,
 * which clears and re-adds every row, so they can be called in any order. A row's click forwards
 * its category to the listener, if one is set, then dismisses the popup.
 */
package com.priratia.xgfe.android.kmall.commonwidget.filterview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down of all first-level categories; a tap on one hands it to the click listener and
 * closes the popup. The selected position's row is shown selected.
 */
public class CategoryFilterPopup extends PopupWindow {

    public interface OnCategoryClickListener {
        void onCategoryClick(KMResCategory.Category category);
    }

    private final LinearLayout list;
    private List<KMResCategory.Category> categories = new ArrayList<>();
    private OnCategoryClickListener onCategoryClickListener;
    /**
     * -1 matches no index, so no row shows selected until a position is set; an out-of-range
     * position likewise selects none.
     */
    private int selectedPosition = -1;

    public static CategoryFilterPopup create(Context context) {
        return new CategoryFilterPopup(new LinearLayout(context));
    }

    private CategoryFilterPopup(LinearLayout list) {
        // The final true makes the popup focusable, so it takes touch and key events while shown.
        super(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.list = list;
        list.setOrientation(LinearLayout.VERTICAL);
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.onCategoryClickListener = listener;
    }

    public void setCategories(List<KMResCategory.Category> categories) {
        // A null list becomes empty, so showRows draws no rows instead of failing.
        this.categories = categories == null ? new ArrayList<>() : categories;
        showRows();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        showRows();
    }

    private void showRows() {
        // Clearing first keeps rows from piling up across repeated setter calls.
        list.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            KMResCategory.Category category = categories.get(i);
            TextView row = new TextView(list.getContext());
            row.setText(category.name);
            row.setSelected(i == selectedPosition);
            // Each lambda captures its own row's category, so a click hands over the category that
            // row was drawn from.
            row.setOnClickListener(v -> onRowClick(category));
            list.addView(row);
        }
    }

    private void onRowClick(KMResCategory.Category category) {
        if (onCategoryClickListener != null) {
            onCategoryClickListener.onCategoryClick(category);
        }
        // Dismissal happens even when no listener is set.
        dismiss();
    }
}
