package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Function;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Maps a wrapper to its suitInfo. Null values are removed by Lambda$9, which runs next.
 */
public final class CartEnableGroupData$$Lambda$8 implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Function $instance = new CartEnableGroupData$$Lambda$8();

    @Override
    public Object apply(Object obj) {
        return CartEnableGroupData._lambda$createKMActivityInfoBySuitInfo$73$CartEnableGroupData((CartWrapperData) obj);
    }
}
