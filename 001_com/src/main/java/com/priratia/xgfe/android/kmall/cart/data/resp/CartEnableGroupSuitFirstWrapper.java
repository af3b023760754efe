/*
 * Suit counterpart of the CSU first-wrapper step: it maps the cart item list to its first wrapper,
 * or null, through CartEnableGroupData.firstWrapperForSuitCheck, and null ends isSuitGoods early.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Function;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public final class CartEnableGroupSuitFirstWrapper implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Function INSTANCE = new CartEnableGroupSuitFirstWrapper();

    @Override
    public Object apply(Object obj) {
        return CartEnableGroupData.firstWrapperForSuitCheck((List) obj);
    }
}
