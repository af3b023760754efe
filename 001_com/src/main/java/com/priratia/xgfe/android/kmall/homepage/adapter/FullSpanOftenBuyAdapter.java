/*
 * Gives OftenBuyGoodsAdapter full-width goods rows: the base adapter makes one such view for each
 * holder and, on every bind, passes it the goods and its index through bindData.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter;

import android.content.Context;

import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.homepage.widget.view.HomeOftenBuyGoodsItemViewFullSpan;

/**
 * The rows of the full-width often-bought card's goods: a HomeOftenBuyGoodsItemViewFullSpan a goods.
 */
public class FullSpanOftenBuyAdapter extends OftenBuyGoodsAdapter<HomeOftenBuyGoodsItemViewFullSpan> {

    @Override
    protected HomeOftenBuyGoodsItemViewFullSpan createItemView(Context context) {
        return new HomeOftenBuyGoodsItemViewFullSpan(context);
    }

    @Override
    protected void bind(HomeOftenBuyGoodsItemViewFullSpan view, OftenBuyGoodsData goods, int position) {
        view.bindData(goods, position);
    }
}
