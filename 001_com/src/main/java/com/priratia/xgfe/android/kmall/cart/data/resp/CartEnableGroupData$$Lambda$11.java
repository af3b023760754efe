package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Predicate;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.component.utils.EqualsUtils;

/**
 * Drops null wrappers. It must run before Lambda$12, which reads suitItem with no null check.
 */
public final class CartEnableGroupData$$Lambda$11 implements Predicate {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Predicate $instance = new CartEnableGroupData$$Lambda$11();

    @Override
    public boolean test(Object obj) {
        return EqualsUtils.isNotNull((CartWrapperData) obj);
    }
}
