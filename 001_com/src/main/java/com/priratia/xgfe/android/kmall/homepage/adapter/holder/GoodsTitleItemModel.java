package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.GoodsTitleBindCallback;

/**
 * The row above the home list's goods where the page's goods title stands; once laid out it tells
 * its callback where its top lies.
 */
public class GoodsTitleItemModel extends EpoxyModel<View> {

    public GoodsTitleBindCallback bindCallback;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_main_goods_title;
    }

    @Override
    public void bind(View view) {
        super.bind(view);
        GoodsTitleBindCallback callback = bindCallback;
        if (callback != null) {
            view.post(() -> callback.onBindTop(view.getTop()));
        }
    }

    @Override
    public GoodsTitleItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public GoodsTitleItemModel bindCallback(GoodsTitleBindCallback bindCallback) {
        this.bindCallback = bindCallback;
        return this;
    }
}
