package com.priratia.xgfe.android.kmall.homepage.widget.view.pricezone;

import com.annimon.stream.function.Predicate;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.CutPriceGoods;

/**
 * The price zone's goods worth a cell: present, with a code and a price.
 */
public final class GoodsFilter implements Predicate<CutPriceGoods> {
    public static final GoodsFilter INSTANCE = new GoodsFilter();

    private GoodsFilter() {
    }

    @Override
    public boolean test(CutPriceGoods goods) {
        return goods != null && goods.csuCode != null && goods.salesPrice != null;
    }
}
