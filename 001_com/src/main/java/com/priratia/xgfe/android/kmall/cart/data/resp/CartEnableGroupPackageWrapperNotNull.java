package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Predicate;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.component.utils.EqualsUtils;

/**
 * Drops null wrappers. It must run before CartEnableGroupPackageWrapperHasSuit, which reads suitItem with no null check.
 */
public final class CartEnableGroupPackageWrapperNotNull implements Predicate {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Predicate INSTANCE = new CartEnableGroupPackageWrapperNotNull();

    @Override
    public boolean test(Object obj) {
        return EqualsUtils.isNotNull((CartWrapperData) obj);
    }
}
