/*
 * Gives OftenBuyGoodsAdapter the second kind of goods row: one HomeOftenBuyGoodsItemViewV2 for
 * each holder, bound through bindData with the goods and its index.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter;

import android.content.Context;

import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.homepage.widget.view.HomeOftenBuyGoodsItemViewV2;

/**
 * The rows of the second often-bought card's goods: a HomeOftenBuyGoodsItemViewV2 a goods.
 */
public class OftenBuyV2Adapter extends OftenBuyGoodsAdapter<HomeOftenBuyGoodsItemViewV2> {

    @Override
    protected HomeOftenBuyGoodsItemViewV2 createItemView(Context context) {
        return new HomeOftenBuyGoodsItemViewV2(context);
    }

    @Override
    protected void bind(HomeOftenBuyGoodsItemViewV2 view, OftenBuyGoodsData goods, int position) {
        view.bindData(goods, position);
    }
}
