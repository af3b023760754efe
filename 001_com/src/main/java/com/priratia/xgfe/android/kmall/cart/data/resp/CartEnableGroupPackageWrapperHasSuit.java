package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Predicate;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Keeps only wrappers that have a suitItem, so CartEnableGroupPackageSuitInfoOfWrapper can read suitItem.suitInfo directly.
 */
public final class CartEnableGroupPackageWrapperHasSuit implements Predicate {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Predicate INSTANCE = new CartEnableGroupPackageWrapperHasSuit();

    @Override
    public boolean test(Object obj) {
        return CartEnableGroupData.hasSuitItemForPackageInfo((CartWrapperData) obj);
    }
}
