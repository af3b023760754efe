package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Function;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Maps a wrapper to its suitInfo. Null values are removed by CartEnableGroupActivitySuitInfoNotNull, which runs next.
 */
public final class CartEnableGroupActivitySuitInfoOfWrapper implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Function INSTANCE = new CartEnableGroupActivitySuitInfoOfWrapper();

    @Override
    public Object apply(Object obj) {
        return CartEnableGroupData.suitInfoForActivityInfo((CartWrapperData) obj);
    }
}
