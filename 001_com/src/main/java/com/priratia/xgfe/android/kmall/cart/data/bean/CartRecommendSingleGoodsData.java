/*
 * Cart list item wrapping one KMGoodsList for the recommendation area; getAdapterType reports the
 * fixed code 9, which differs from the multi-goods item's 10.
 */
package com.priratia.xgfe.android.kmall.cart.data.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;

public class CartRecommendSingleGoodsData implements ICartData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public KMGoodsList goodsData;

    /**
     * When PatchProxy.isSupport returns true, the call goes to accessDispatch and the assignment
     * below is skipped.
     */
    public CartRecommendSingleGoodsData(KMGoodsList goodsData) {
        if (PatchProxy.isSupport(new Object[]{goodsData}, this, changeQuickRedirect, false, "7b98532fccb6bf69de2e60d259e13adf", 4611686018427387904L, new Class[]{KMGoodsList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsData}, this, changeQuickRedirect, false, "7b98532fccb6bf69de2e60d259e13adf", new Class[]{KMGoodsList.class}, Void.TYPE);
        } else {
            this.goodsData = goodsData;
        }
    }

    @Override
    public int getAdapterType() {
        return 9;
    }
}
