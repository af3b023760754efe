/*
 * Last step of the CSU check: it maps the goodsItem to a Boolean that tells whether it is
 * non-null. It never returns null, so orElse(false) applies only when an earlier step was empty.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Function;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;

public final class CartEnableGroupHasGoodsItem implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Function INSTANCE = new CartEnableGroupHasGoodsItem();

    @Override
    public Object apply(Object obj) {
        return EqualsUtils.isNotNull((CartCsuGoodsData) obj);
    }
}
