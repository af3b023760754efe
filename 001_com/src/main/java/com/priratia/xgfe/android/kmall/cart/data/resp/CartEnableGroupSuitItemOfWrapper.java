/*
 * Step of the suit chain: it maps the first wrapper to its suitItem through
 * CartEnableGroupData.suitItemOf. It is reached only with a non-null wrapper, and a null suitItem
 * empties the Optional.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Function;
import com.meituan.robust.ChangeQuickRedirect;

public final class CartEnableGroupSuitItemOfWrapper implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Function INSTANCE = new CartEnableGroupSuitItemOfWrapper();

    @Override
    public Object apply(Object obj) {
        return CartEnableGroupData.suitItemOf((CartWrapperData) obj);
    }
}
