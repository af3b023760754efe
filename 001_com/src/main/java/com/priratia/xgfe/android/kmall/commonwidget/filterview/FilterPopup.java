package com.priratia.xgfe.android.kmall.commonwidget.filterview;

import android.content.Context;

import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilter;

/**
 * The drop-down of all third-level food tags of a category: one row a tag, the selected one shown
 * selected. A tap on a row hands its tag id and position to the listener and closes the popup.
 */
public class FilterPopup extends RowListPopupWindow {

    public interface OnTagSelectedListener {
        void onTagSelected(String tagId, Integer position);
    }

    private OnTagSelectedListener onTagSelectedListener;
    public Long cat1Id;
    public Long cat2Id;

    public static FilterPopup create(Context context, int width, int height) {
        return new FilterPopup(context, width, height);
    }

    private FilterPopup(Context context, int width, int height) {
        super(context, width, height);
    }

    public void setOnTagSelectedListener(OnTagSelectedListener listener) {
        this.onTagSelectedListener = listener;
    }

    public void bindData(KMResCategoryFilter.Data data, int selectedPosition, Long cat1Id, Long cat2Id) {
        this.cat1Id = cat1Id;
        this.cat2Id = cat2Id;
        list.removeAllViews();
        if (data == null || data.foodTags == null) {
            return;
        }
        for (int i = 0; i < data.foodTags.size(); i++) {
            KMResCategoryFilter.FoodTag tag = data.foodTags.get(i);
            int position = i;
            addRow(tag.tagName, i == selectedPosition).setOnClickListener(v -> onRowClick(tag.tagId, position));
        }
    }

    private void onRowClick(String tagId, int position) {
        if (onTagSelectedListener != null) {
            onTagSelectedListener.onTagSelected(tagId, position);
        }
        dismiss();
    }
}
