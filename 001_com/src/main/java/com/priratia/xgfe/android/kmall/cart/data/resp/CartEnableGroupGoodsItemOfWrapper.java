/*
 * Step of the CSU chain: it maps a non-null wrapper to its goodsItem through
 * CartEnableGroupData.goodsItemOf. A null goodsItem empties the Optional, so isCsuGoods returns
 * false.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Function;
import com.meituan.robust.ChangeQuickRedirect;

public final class CartEnableGroupGoodsItemOfWrapper implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Function INSTANCE = new CartEnableGroupGoodsItemOfWrapper();

    @Override
    public Object apply(Object obj) {
        return CartEnableGroupData.goodsItemOf((CartWrapperData) obj);
    }
}
