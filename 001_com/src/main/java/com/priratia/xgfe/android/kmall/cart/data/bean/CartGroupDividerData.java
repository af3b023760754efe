/*
 * Cart row with no data of its own, only the TYPE_GROUP_DIVIDER view type, so any instance can
 * stand in for another.
 */
package com.priratia.xgfe.android.kmall.cart.data.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.cart.data.annotation.CartAdapterType;

public class CartGroupDividerData implements ICartData {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getAdapterType() {
        return CartAdapterType.TYPE_GROUP_DIVIDER;
    }
}
