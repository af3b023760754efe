package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import com.priratia.xgfe.android.kmall.repo.http.KMResOftenList;

/**
 * A goods row of the home list's often-bought goods, under its category's header.
 */
public class OftenGoodsItemModel extends GoodsCardItem<OftenGoodsItemModel> {

    public KMResOftenList.Data.CollectList.CategoryInfo categoryInfo;

    public OftenGoodsItemModel categoryInfo(KMResOftenList.Data.CollectList.CategoryInfo categoryInfo) {
        onMutation();
        this.categoryInfo = categoryInfo;
        return this;
    }
}
