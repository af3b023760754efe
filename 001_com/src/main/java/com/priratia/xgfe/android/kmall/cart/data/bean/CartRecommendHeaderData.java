/*
 * Holds the goods list response for the cart's recommendation header and reports
 * TYPE_RECOMMEND_HEADER as its adapter type; newVersion starts false and is set only from outside.
 */
package com.priratia.xgfe.android.kmall.cart.data.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.cart.data.annotation.CartAdapterType;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResGoodsList;

public class CartRecommendHeaderData implements ICartData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public KMResGoodsList.Data goods;
    /** The header in the page's newer look, which has no rounded corner. */
    public boolean newVersion;

    public CartRecommendHeaderData(KMResGoodsList.Data data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a patch for this constructor, the call is dispatched there and
        // goods is left null here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2a70f6780ec2cc7e85aef9e8baf37c0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2a70f6780ec2cc7e85aef9e8baf37c0f");
        } else {
            this.goods = data;
        }
    }

    @Override
    public int getAdapterType() {
        // The type is fixed and depends on neither goods nor newVersion.
        return CartAdapterType.TYPE_RECOMMEND_HEADER;
    }
}
