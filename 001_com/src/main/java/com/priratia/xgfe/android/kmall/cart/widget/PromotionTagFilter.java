package com.priratia.xgfe.android.kmall.cart.widget;

import com.annimon.stream.function.Predicate;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsTagInfoBean;

/** A recommended goods' promotion tag other than the presale one. */
final class PromotionTagFilter implements Predicate<KMResGoodsTagInfoBean> {

    static final PromotionTagFilter INSTANCE = new PromotionTagFilter();

    @Override
    public boolean test(KMResGoodsTagInfoBean tag) {
        return tag != null && !tag.isYushou();
    }
}
