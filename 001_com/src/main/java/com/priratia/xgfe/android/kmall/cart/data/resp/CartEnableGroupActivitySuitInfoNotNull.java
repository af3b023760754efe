/*
 * Package-info stream filter letting a suit info through only when present; stateless, so one
 * INSTANCE is reused.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Predicate;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartSuitGoodsData;

/**
 * Drops null suitInfo values, so CartEnableGroupSuitInfoToActivityInfo never calls createKMActivityInfo on a null reference.
 */
public final class CartEnableGroupActivitySuitInfoNotNull implements Predicate {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Predicate INSTANCE = new CartEnableGroupActivitySuitInfoNotNull();

    @Override
    public boolean test(Object obj) {
        // A null passes the cast and is rejected here; any element that is not a SuitInfo throws
        // ClassCastException.
        return EqualsUtils.isNotNull((CartSuitGoodsData.SuitInfo) obj);
    }
}
