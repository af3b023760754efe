/*
 * A RowListPopupWindow that keeps the second-level categories and the selected position,
 * rebuilding its rows through showRows whenever either changes. Each drawn row carries a click
 * that forwards its SecondCate to the listener, if one is set, and then dismisses the popup.
 */
package com.priratia.xgfe.android.kmall.commonwidget.filterview;

import android.content.Context;

import com.priratia.xgfe.android.kmall.repo.http.home.KMResHomeGoodsCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down of all second-level categories of the home list's first category: one row a
 * category, the selected one shown selected. A tap on a row hands its category to the listener
 * and closes the popup.
 */
public class FilterPopupWindow extends RowListPopupWindow {

    public interface OnSelectListener {
        void onSelected(KMResHomeGoodsCategory.SecondCate secondCate);
    }

    private OnSelectListener onSelectListener;
    private List<KMResHomeGoodsCategory.SecondCate> secondCates = new ArrayList<>();
    /**
     * -1 selects no row; the index counts null entries too, so positions refer to the given list,
     * not to the drawn rows.
     */
    private int selectedPosition = -1;

    public static FilterPopupWindow create(Context context, int width, int height) {
        return new FilterPopupWindow(context, width, height);
    }

    private FilterPopupWindow(Context context, int width, int height) {
        super(context, width, height);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setData(List<KMResHomeGoodsCategory.SecondCate> secondCates) {
        // A null list is replaced by an empty one so showRows draws nothing.
        this.secondCates = secondCates == null ? new ArrayList<>() : secondCates;
        showRows();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        showRows();
    }

    private void showRows() {
        // Clearing first keeps rows from piling up across repeated setData or setSelectedPosition
        // calls.
        list.removeAllViews();
        for (int i = 0; i < secondCates.size(); i++) {
            KMResHomeGoodsCategory.SecondCate secondCate = secondCates.get(i);
            // Null entries get no row, so with [a, null, b] and position 2 the second drawn row,
            // b, is the selected one.
            if (secondCate != null) {
                addRow(secondCate.secondCateName, i == selectedPosition).setOnClickListener(v -> onRowClick(secondCate));
            }
        }
    }

    private void onRowClick(KMResHomeGoodsCategory.SecondCate secondCate) {
        if (onSelectListener != null) {
            onSelectListener.onSelected(secondCate);
        }
        dismiss();
    }
}
