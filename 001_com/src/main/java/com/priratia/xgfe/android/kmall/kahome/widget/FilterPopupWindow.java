/*
 * Builds a scrolling column of text rows from one filter answer and rebuilds it whenever the data
 * or the selection changes. Filter rows are numbered by what shows, so the skipped sub holder
 * shifts every later position. Sub rows follow all filter rows and are numbered by their place in
 * the sub list. A tap records its pair, dismisses, then reports the bean rather than the position.
 */
package com.priratia.xgfe.android.kmall.kahome.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData;

import java.util.List;

/**
 * The KA filter bar's full list: one row a third-level filter, then the sub filters of the filter
 * that holds them (the brand filter, which has no row of its own). A tap picks the row and closes.
 * The selection is {filter row, -1} or {-1, sub filter row}.
 */
public class FilterPopupWindow extends PopupWindow {

    /**
     * Gets the picked filter's bean; its row position is read back through getSelection.
     */
    public interface OnFilterPickListener {
        void onPick(KMResCategoryFilterData.FilterBean filter);
    }

    public interface OnSubFilterPickListener {
        void onPick(KMResCategoryFilterData.SubBean sub);
    }

    private final LinearLayout rows;
    private OnFilterPickListener filterListener;
    private OnSubFilterPickListener subListener;
    private KMResCategoryFilterData.Data data;
    /**
     * Starts with nothing picked; each pick or setSelection call replaces the whole pair.
     */
    private int[] selection = {-1, -1};

    public static FilterPopupWindow create(Context context, int width, int height) {
        ScrollView scroll = new ScrollView(context);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        // The rows sit in a ScrollView so a long list scrolls inside the popup's fixed height; the
        // column is kept so rows can be added to it.
        scroll.addView(rows);
        return new FilterPopupWindow(scroll, rows, width, height);
    }

    private FilterPopupWindow(View content, LinearLayout rows, int width, int height) {
        // Passed as focusable, so the popup takes input focus while shown.
        super(content, width, height, true);
        this.rows = rows;
    }

    public void setListeners(OnFilterPickListener filterListener, OnSubFilterPickListener subListener) {
        this.filterListener = filterListener;
        this.subListener = subListener;
    }

    public void setData(long firstCategoryId, long secondCategoryId, KMResCategoryFilterData.Data data) {
        this.data = data;
        showRows();
    }

    /**
     * Rebuilds the rows so the marks follow; pass -1 for the part that is not picked.
     */
    public void setSelection(int filterRow, int subRow) {
        selection = new int[]{filterRow, subRow};
        showRows();
    }

    public int[] getSelection() {
        return selection;
    }

    private void showRows() {
        rows.removeAllViews();
        // With no data or no filter list, the popup stays empty.
        if (data == null || data.getFilters() == null) {
            return;
        }
        List<KMResCategoryFilterData.FilterBean> filters = data.getFilters();
        int row = 0;
        KMResCategoryFilterData.FilterBean subHolder = null;
        for (int i = 0; i < filters.size(); i++) {
            KMResCategoryFilterData.FilterBean filter = filters.get(i);
            // The sub holder gets no row and does not advance the row count. With filters A, B, C
            // and sub index 1, A is row 0 and C is row 1.
            if (data.isHasSub() && i == data.getSubIndex()) {
                subHolder = filter;
                continue;
            }
            final int position = row++;
            addRow(filter.getFilterName(), position == selection[0], v -> {
                // The pick is stored before dismissing, so a listener that reads getSelection sees
                // it.
                selection = new int[]{position, -1};
                dismiss();
                if (filterListener != null) {
                    filterListener.onPick(filter);
                }
            });
        }
        // Sub rows appear only when a holder was found and it carries a sub filter list.
        if (subHolder != null && subHolder.getSub() != null && subHolder.getSub().getSubFilters() != null) {
            List<KMResCategoryFilterData.SubBean> subs = subHolder.getSub().getSubFilters();
            for (int i = 0; i < subs.size(); i++) {
                final int position = i;
                KMResCategoryFilterData.SubBean sub = subs.get(i);
                addRow(sub.getFilterName(), position == selection[1], v -> {
                    selection = new int[]{-1, position};
                    dismiss();
                    if (subListener != null) {
                        subListener.onPick(sub);
                    }
                });
            }
        }
    }

    private void addRow(String name, boolean selected, View.OnClickListener onClick) {
        TextView row = new TextView(rows.getContext());
        row.setText(name);
        row.setSelected(selected);
        row.setOnClickListener(onClick);
        rows.addView(row);
    }
}
