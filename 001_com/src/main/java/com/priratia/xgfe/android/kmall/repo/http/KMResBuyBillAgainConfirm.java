package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to "buy this order again": the goods of the order that can go to the cart.
 */
public class KMResBuyBillAgainConfirm extends KMResBase {

    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("cartItemList")
        public List<KMDetailBase4ShoppingCart> cartItemList;

        public List<KMDetailBase4ShoppingCart> getCartItemList() {
            return cartItemList;
        }
    }
}
