package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Predicate;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.component.utils.EqualsUtils;

/**
 * Drops null wrappers so that CartEnableGroupActivityWrapperHasSuit can read suitItem without throwing a NullPointerException.
 */
public final class CartEnableGroupActivityWrapperNotNull implements Predicate {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Predicate INSTANCE = new CartEnableGroupActivityWrapperNotNull();

    @Override
    public boolean test(Object obj) {
        return EqualsUtils.isNotNull((CartWrapperData) obj);
    }
}
