package com.priratia.xgfe.android.kmall.cart.data.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Footer under the recommendation list.
 */
public class CartRecommendFooterData implements ICartData {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getAdapterType() {
        // 9 equals CartAdapterType.TYPE_RECOMMEND_FOOTER.
        return 9;
    }
}
