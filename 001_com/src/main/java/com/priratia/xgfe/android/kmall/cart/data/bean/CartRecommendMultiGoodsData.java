/*
 * Cart list item wrapping one KMGoodsList for the recommendation area; getAdapterType reports the
 * fixed code 10, which differs from the single-goods item's 9.
 */
package com.priratia.xgfe.android.kmall.cart.data.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;

public class CartRecommendMultiGoodsData implements ICartData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public KMGoodsList goodsData;

    /**
     * When PatchProxy.isSupport returns true, the call goes to accessDispatch and the assignment
     * below is skipped.
     */
    public CartRecommendMultiGoodsData(KMGoodsList goodsData) {
        if (PatchProxy.isSupport(new Object[]{goodsData}, this, changeQuickRedirect, false, "102e934f2cf0ef50ee012fa03b603488", 4611686018427387904L, new Class[]{KMGoodsList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsData}, this, changeQuickRedirect, false, "102e934f2cf0ef50ee012fa03b603488", new Class[]{KMGoodsList.class}, Void.TYPE);
        } else {
            this.goodsData = goodsData;
        }
    }

    @Override
    public int getAdapterType() {
        return 10;
    }
}
