package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Function;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Maps a wrapper to its suitInfo. The value may still be null and is filtered by Lambda$14.
 */
public final class CartEnableGroupData$$Lambda$13 implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Function $instance = new CartEnableGroupData$$Lambda$13();

    @Override
    public Object apply(Object obj) {
        return CartEnableGroupData._lambda$createKMPackageInfo$75$CartEnableGroupData((CartWrapperData) obj);
    }
}
