package com.priratia.xgfe.android.kmall.category.view.filter;

import android.content.Context;
import android.util.Pair;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData;
import com.priratia.xgfe.android.kmall.commonwidget.filterview.RowListPopupWindow;

import rx.functions.Action1;

/**
 * The drop-down of all third-level filters of a category pair: a row a filter, and under a filter
 * with sub filters (brands) a row each of them. A tap on a filter or a sub filter hands it to its
 * listener; the row at the selected position is shown selected.
 */
public class CategoryFilterPopupWindow extends RowListPopupWindow {

    private Action1<KMResCategoryFilterData.FilterBean> filterListener;
    private Action1<KMResCategoryFilterData.SubBean> subFilterListener;

    public static CategoryFilterPopupWindow create(Context context, int width, int height) {
        return new CategoryFilterPopupWindow(context, width, height);
    }

    private CategoryFilterPopupWindow(Context context, int width, int height) {
        super(context, width, height);
    }

    public void setListeners(Action1<KMResCategoryFilterData.FilterBean> filterListener,
                             Action1<KMResCategoryFilterData.SubBean> subFilterListener) {
        this.filterListener = filterListener;
        this.subFilterListener = subFilterListener;
    }

    public void setData(long cat1Id, long cat2Id, KMResCategoryFilterData.Data data, Pair<Integer, Integer> selected) {
        list.removeAllViews();
        if (data == null || data.getFilters() == null) {
            return;
        }
        for (KMResCategoryFilterData.FilterBean filter : data.getFilters()) {
            TextView row = addRow(filter.getFilterName(), filter.getBeanPosition().equals(selected) && !filter.isHasSub());
            if (!filter.isHasSub()) {
                row.setOnClickListener(v -> filterListener.call(filter));
                continue;
            }
            for (KMResCategoryFilterData.SubBean sub : filter.getSub().getSubFilters()) {
                TextView subRow = addRow("  " + sub.getFilterName(), sub.beanPosition.equals(selected));
                subRow.setOnClickListener(v -> subFilterListener.call(sub));
            }
        }
    }
}
