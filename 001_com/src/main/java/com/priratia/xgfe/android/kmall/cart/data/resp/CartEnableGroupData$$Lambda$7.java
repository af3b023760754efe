package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Predicate;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Keeps only wrappers that have a suitItem, because Lambda$8 reads suitItem.suitInfo without
 * checking it.
 */
public final class CartEnableGroupData$$Lambda$7 implements Predicate {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Predicate $instance = new CartEnableGroupData$$Lambda$7();

    @Override
    public boolean test(Object obj) {
        return CartEnableGroupData._lambda$createKMActivityInfoBySuitInfo$72$CartEnableGroupData((CartWrapperData) obj);
    }
}
