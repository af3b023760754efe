package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Function;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Maps a wrapper to its suitInfo. The value may still be null and is filtered by CartEnableGroupPackageSuitInfoNotNull.
 */
public final class CartEnableGroupPackageSuitInfoOfWrapper implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Function INSTANCE = new CartEnableGroupPackageSuitInfoOfWrapper();

    @Override
    public Object apply(Object obj) {
        return CartEnableGroupData.suitInfoForPackageInfo((CartWrapperData) obj);
    }
}
