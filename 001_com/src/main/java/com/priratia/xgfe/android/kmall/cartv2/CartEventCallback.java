package com.priratia.xgfe.android.kmall.cartv2;

import com.priratia.xgfe.android.kmall.cart.data.bean.CartSuitGoodsData;

/**
 * Events of the cart's suit rows that their list hands on.
 */
public interface CartEventCallback {

    void onSuitSelectClicked(CartSuitGoodsData suitData);
}
