package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Predicate;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Keeps only wrappers that have a suitItem, so Lambda$13 can read suitItem.suitInfo directly.
 */
public final class CartEnableGroupData$$Lambda$12 implements Predicate {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Predicate $instance = new CartEnableGroupData$$Lambda$12();

    @Override
    public boolean test(Object obj) {
        return CartEnableGroupData._lambda$createKMPackageInfo$74$CartEnableGroupData((CartWrapperData) obj);
    }
}
