/*
 * Shows one list of sub filters as a scrolling column of text rows, rebuilt on each new list or
 * selection, with the row at the selected position marked. A tap stores its position, dismisses,
 * and hands the sub bean to the listener. That listener has the same type as the full filter
 * popup's sub listener.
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
 * The sub filters of one filter of the KA filter bar (the brands of the brand filter): a tap
 * picks one and closes.
 */
public class SubFilterPopupWindow extends PopupWindow {

    private final LinearLayout rows;
    private FilterPopupWindow.OnSubFilterPickListener listener;
    private List<KMResCategoryFilterData.SubBean> subs;
    /**
     * -1 marks no row; any position outside the list marks none either.
     */
    private int selectedPosition = -1;

    public static SubFilterPopupWindow create(Context context, int width, int height) {
        ScrollView scroll = new ScrollView(context);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        return new SubFilterPopupWindow(scroll, rows, width, height);
    }

    private SubFilterPopupWindow(View content, LinearLayout rows, int width, int height) {
        super(content, width, height, true);
        this.rows = rows;
    }

    /**
     * Replaces any earlier listener; without one, a tap still stores the position and closes.
     */
    public void setOnPickListener(FilterPopupWindow.OnSubFilterPickListener listener) {
        this.listener = listener;
    }

    public void setData(long firstCategoryId, long secondCategoryId, List<KMResCategoryFilterData.SubBean> subs) {
        this.subs = subs;
        showRows();
    }

    /**
     * Rebuilds the rows so the mark moves to the new position.
     */
    public void setSelection(int position) {
        selectedPosition = position;
        showRows();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private void showRows() {
        rows.removeAllViews();
        // A null list leaves the popup empty.
        for (int i = 0; subs != null && i < subs.size(); i++) {
            final int position = i;
            KMResCategoryFilterData.SubBean sub = subs.get(i);
            TextView row = new TextView(rows.getContext());
            row.setText(sub.getFilterName());
            row.setSelected(i == selectedPosition);
            row.setOnClickListener(v -> {
                // Stored before dismissing and reporting, so getSelectedPosition already gives the
                // tapped row.
                selectedPosition = position;
                dismiss();
                if (listener != null) {
                    listener.onPick(sub);
                }
            });
            rows.addView(row);
        }
    }
}
