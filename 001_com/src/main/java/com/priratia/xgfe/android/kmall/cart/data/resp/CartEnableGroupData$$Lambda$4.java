package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Function;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Maps the first cart entry to its goodsItem. A null result makes isCsuGoods return false.
 */
public final class CartEnableGroupData$$Lambda$4 implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Function $instance = new CartEnableGroupData$$Lambda$4();

    @Override
    public Object apply(Object obj) {
        return CartEnableGroupData._lambda$isCsuGoods$71$CartEnableGroupData((CartWrapperData) obj);
    }
}
