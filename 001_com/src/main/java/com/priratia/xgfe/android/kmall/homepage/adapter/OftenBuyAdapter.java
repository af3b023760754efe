package com.priratia.xgfe.android.kmall.homepage.adapter;

import android.content.Context;

import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.homepage.widget.view.HomeOftenBuyGoodsItemView;

/**
 * The rows of the often-bought card's goods (three in its row): a HomeOftenBuyGoodsItemView a goods.
 */
public class OftenBuyAdapter extends OftenBuyGoodsAdapter<HomeOftenBuyGoodsItemView> {

    @Override
    protected HomeOftenBuyGoodsItemView createItemView(Context context) {
        return new HomeOftenBuyGoodsItemView(context);
    }

    @Override
    protected void bind(HomeOftenBuyGoodsItemView view, OftenBuyGoodsData goods, int position) {
        view.bindData(goods, position);
    }
}
