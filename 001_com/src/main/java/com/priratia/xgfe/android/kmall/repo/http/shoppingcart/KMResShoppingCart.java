/*
 * Gson response for loading the cart. On top of KMResBase, data carries the cart groups, coupon
 * info from the coupon module and a toast text.
 */
package com.priratia.xgfe.android.kmall.repo.http.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.coupon.data.resp.KMResCouponInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

public class KMResShoppingCart extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The JSON key is groupList even though the field is named shoppingCartList; each entry is
         * one KMShoppingCart group.
         */
        @SerializedName("groupList")
        public List<KMShoppingCart> shoppingCartList;

        @SerializedName("couponInfo")
        public KMResCouponInfo couponInfo;

        @SerializedName("toastMessage")
        public String toastMessage;
    }

    @SerializedName("data")
    public Data data;
}
