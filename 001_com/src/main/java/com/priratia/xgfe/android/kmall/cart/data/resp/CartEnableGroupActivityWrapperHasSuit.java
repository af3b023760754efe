package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Predicate;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Keeps only wrappers that have a suitItem, because CartEnableGroupActivitySuitInfoOfWrapper reads suitItem.suitInfo without
 * checking it.
 */
public final class CartEnableGroupActivityWrapperHasSuit implements Predicate {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Predicate INSTANCE = new CartEnableGroupActivityWrapperHasSuit();

    @Override
    public boolean test(Object obj) {
        return CartEnableGroupData.hasSuitItemForActivityInfo((CartWrapperData) obj);
    }
}
