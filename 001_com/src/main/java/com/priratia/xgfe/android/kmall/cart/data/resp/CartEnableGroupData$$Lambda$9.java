package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Predicate;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartSuitGoodsData;

/**
 * Drops null suitInfo values, so Lambda$10 never calls createKMActivityInfo on a null reference.
 */
public final class CartEnableGroupData$$Lambda$9 implements Predicate {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Predicate $instance = new CartEnableGroupData$$Lambda$9();

    @Override
    public boolean test(Object obj) {
        return EqualsUtils.isNotNull((CartSuitGoodsData.SuitInfo) obj);
    }
}
