/*
 * Step of the CSU check in CartEnableGroupData: it maps the cart item list to its first wrapper,
 * or null, which empties the surrounding Optional.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Function;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public final class CartEnableGroupCsuFirstWrapper implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Function INSTANCE = new CartEnableGroupCsuFirstWrapper();

    @Override
    public Object apply(Object obj) {
        return CartEnableGroupData.firstWrapperForCsuCheck((List) obj);
    }
}
