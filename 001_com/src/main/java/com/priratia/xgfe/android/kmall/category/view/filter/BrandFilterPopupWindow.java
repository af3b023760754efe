package com.priratia.xgfe.android.kmall.category.view.filter;

import android.content.Context;
import android.util.Pair;

import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData;
import com.priratia.xgfe.android.kmall.commonwidget.filterview.RowListPopupWindow;

import rx.functions.Action1;

/**
 * The drop-down of one filter's sub filters (its brands): a row each, the one at the selected
 * position shown selected; a tap hands the sub filter to the listener.
 */
public class BrandFilterPopupWindow extends RowListPopupWindow {

    private Action1<KMResCategoryFilterData.SubBean> listener;

    public static BrandFilterPopupWindow create(Context context, int width, int height) {
        return new BrandFilterPopupWindow(context, width, height);
    }

    private BrandFilterPopupWindow(Context context, int width, int height) {
        super(context, width, height);
    }

    public void setListener(Action1<KMResCategoryFilterData.SubBean> listener) {
        this.listener = listener;
    }

    public void setData(long cat1Id, long cat2Id, KMResCategoryFilterData.Sub sub, Pair<Integer, Integer> selected) {
        list.removeAllViews();
        if (sub == null || sub.getSubFilters() == null) {
            return;
        }
        for (KMResCategoryFilterData.SubBean item : sub.getSubFilters()) {
            addRow(item.getFilterName(), item.beanPosition.equals(selected)).setOnClickListener(v -> listener.call(item));
        }
    }
}
