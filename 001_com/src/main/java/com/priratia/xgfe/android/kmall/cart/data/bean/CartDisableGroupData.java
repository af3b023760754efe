/*
 * Cart row of type TYPE_DISABLE_GROUP carrying a count that is fixed at construction, since the
 * field is final.
 */
package com.priratia.xgfe.android.kmall.cart.data.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.cart.data.annotation.CartAdapterType;

public class CartDisableGroupData implements ICartData {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final long count;

    public CartDisableGroupData(long count) {
        this.count = count;
    }

    @Override
    public int getAdapterType() {
        return CartAdapterType.TYPE_DISABLE_GROUP;
    }
}
