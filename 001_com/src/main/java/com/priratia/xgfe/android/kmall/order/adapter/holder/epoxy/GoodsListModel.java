/*
 * Passes a list of after-sale goods into AfterSaleGoodsListItem's goods field through a chained
 * setter, and names the list layout and a fresh Holder.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMAfterSaleGoodsData;

import java.util.List;

/**
 * The model class of {@link AfterSaleGoodsListItem} that the after-sale controller builds.
 */
public class GoodsListModel extends AfterSaleGoodsListItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.adapter_after_sale_goods_list_layout;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    @Override
    public GoodsListModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    /**
     * Keeps the given list reference, not a copy, so later changes to the caller's list are seen
     * by this model.
     */
    public GoodsListModel goodsList(List<KMAfterSaleGoodsData> goodsList) {
        this.goods = goodsList;
        return this;
    }
}
