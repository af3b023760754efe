/*
 * Mapping step of the activity-info stream that turns each surviving suit info into its activity
 * info; stateless, so one INSTANCE is reused.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import com.annimon.stream.function.Function;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartSuitGoodsData;

/**
 * Turns the matched suitInfo into the activity info returned by createKMActivityInfoBySuitInfo.
 */
public final class CartEnableGroupSuitInfoToActivityInfo implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Function INSTANCE = new CartEnableGroupSuitInfoToActivityInfo();

    @Override
    public Object apply(Object obj) {
        // No null check here; a null element would throw NullPointerException.
        return ((CartSuitGoodsData.SuitInfo) obj).createKMActivityInfo();
    }
}
