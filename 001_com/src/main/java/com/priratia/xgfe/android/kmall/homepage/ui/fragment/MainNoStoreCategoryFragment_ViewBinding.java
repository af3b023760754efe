/*
 * Fills the fragment's four view fields by id and type from its inflated view, and clears them
 * again on unbind. The stored target acts as the bound flag: unbind nulls it before clearing the
 * fields, so a second unbind throws IllegalStateException.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.widget.view.HomeGoodsTitleLayout2;

public class MainNoStoreCategoryFragment_ViewBinding implements Unbinder {
    private MainNoStoreCategoryFragment __target;

    public MainNoStoreCategoryFragment_ViewBinding(final MainNoStoreCategoryFragment target, View view) {
        __target = target;

        // Each lookup needs the view to exist under that id with the given type; the string names
        // the field in the error when it does not.
        target.homeGoodsTitleLayout2 = Utils.findRequiredViewAsType(view, R.id.layout_goods_title, "field 'homeGoodsTitleLayout2'", HomeGoodsTitleLayout2.class);
        target.rvMainList = Utils.findRequiredViewAsType(view, R.id.main_list_layout, "field 'rvMainList'", RecyclerView.class);
        target.mainNoPoiAppBarLayout = Utils.findRequiredViewAsType(view, R.id.layout_app_bar, "field 'mainNoPoiAppBarLayout'", AppBarLayout.class);
        target.llGoodContainer = Utils.findRequiredViewAsType(view, R.id.ll_goods_container, "field 'llGoodContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        final MainNoStoreCategoryFragment target = __target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        __target = null;

        target.homeGoodsTitleLayout2 = null;
        target.rvMainList = null;
        target.mainNoPoiAppBarLayout = null;
        target.llGoodContainer = null;
    }
}
