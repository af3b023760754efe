/*
 * Cart row with no fields whose only role is to report TYPE_RECOMMEND_FOOTER as its view type.
 */
package com.priratia.xgfe.android.kmall.cart.data.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.cart.data.annotation.CartAdapterType;

public class CartRecommendFooterData implements ICartData {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getAdapterType() {
        return CartAdapterType.TYPE_RECOMMEND_FOOTER;
    }
}
