package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import com.priratia.xgfe.android.kmall.commonwidget.filterview.FilterPopupWindow;
import com.priratia.xgfe.android.kmall.repo.http.home.KMResHomeGoodsCategory;

/** A second category picked in the popup selects its tab in the list. */
final class FilterSelectListener implements FilterPopupWindow.OnSelectListener {

    private final NewMainListFragment fragment;

    FilterSelectListener(NewMainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(KMResHomeGoodsCategory.SecondCate secondCate) {
        fragment.selectSecondCateById(secondCate.secondCateId);
    }
}
