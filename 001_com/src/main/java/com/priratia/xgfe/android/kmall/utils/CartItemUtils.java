package com.priratia.xgfe.android.kmall.utils;

import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCartItem;

/**
 * Rules of the cart's goods items.
 */
public final class CartItemUtils {

    /** Whether the item can still be bought: the buyable state its cart data gave it (status 1). */
    public static boolean isValid(KMShoppingCartItem item) {
        return item.canBuy;
    }
}
