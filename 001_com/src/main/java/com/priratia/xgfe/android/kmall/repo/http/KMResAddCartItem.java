/*
 * Response of the add-to-cart call, whose data field carries the resulting KMShoppingCart, read
 * from the JSON key data.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCart;

/**
 * 添加购物车接口返回的购物车数据
 *
 */
public class KMResAddCartItem extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    public KMShoppingCart data;

}
