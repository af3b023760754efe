package com.priratia.xgfe.android.kmall.category.view.filter;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryFilterData;

import rx.functions.Action1;

/**
 * The drop-down of one filter's sub filters (its brands): a row each, the one at the selected
 * position shown selected; a tap hands the sub filter to the listener.
 */
public class BrandFilterPopupWindow extends PopupWindow {

    private final LinearLayout list;
    private Action1<KMResCategoryFilterData.SubBean> listener;

    public static BrandFilterPopupWindow create(Context context, int width, int height) {
        ScrollView scroll = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        return new BrandFilterPopupWindow(scroll, list, width, height);
    }

    private BrandFilterPopupWindow(View content, LinearLayout list, int width, int height) {
        super(content, width, height, true);
        this.list = list;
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
            TextView row = new TextView(list.getContext());
            row.setText(item.getFilterName());
            row.setSelected(item.beanPosition.equals(selected));
            row.setOnClickListener(v -> listener.call(item));
            list.addView(row);
        }
    }
}
