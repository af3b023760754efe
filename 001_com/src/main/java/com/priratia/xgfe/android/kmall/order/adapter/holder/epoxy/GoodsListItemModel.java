/*
 * Passes the confirm-order goods, gifts and counts into GoodsListItem's fields through chained
 * setters, each returning this. The overrides name the goods list layout and a fresh Holder.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.GiftInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMConfirmOrder;

import java.util.List;

/**
 * The model class of {@link GoodsListItem}: the confirm-order page's goods row (the goods, the gifts,
 * the count of kinds and of pieces).
 */
public class GoodsListItemModel extends GoodsListItem {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_confirm_order_goods_list;
    }

    @Override
    protected Holder createNewHolder() {
        return new Holder();
    }

    @Override
    public GoodsListItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public GoodsListItemModel cartItems(List<KMConfirmOrder> cartItems) {
        this.orders = cartItems;
        return this;
    }

    public GoodsListItemModel giftList(List<GiftInfo> giftList) {
        this.giftInfos = giftList;
        return this;
    }

    /**
     * totalSkuNum is stored as orderCount.
     */
    public GoodsListItemModel totalSkuNum(int totalSkuNum) {
        this.orderCount = totalSkuNum;
        return this;
    }

    /**
     * A null totalNum is stored as 0, so goodsTotal stays an int. For example, totalNum(null)
     * gives 0 and totalNum(12) gives 12.
     */
    public GoodsListItemModel totalNum(Integer totalNum) {
        this.goodsTotal = totalNum == null ? 0 : totalNum;
        return this;
    }
}
