package com.priratia.xgfe.android.kmall.cartv2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.priratia.xgfe.android.kmall.cart.data.annotation.GroupStatus;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartSuitGoodsData;

/**
 * Taps on the cart's rows that the cart page itself handles; the page registers itself with
 * CartViewModel.setItemCallback.
 */
public interface CartItemCallback {

    void onCsuClicked(@Nullable CartCsuGoodsData csuGoodsData);

    void onSuitClicked(@Nullable CartSuitGoodsData suitGoodsData);

    void onCsuSpecInfoClicked(@NonNull CartCsuGoodsData data);

    void onCsuActivityClicked(@NonNull CartCsuGoodsData data);

    void onGroupStatusChanged(GroupStatus status);
}
