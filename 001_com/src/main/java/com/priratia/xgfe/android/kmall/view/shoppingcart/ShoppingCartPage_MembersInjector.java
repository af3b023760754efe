package com.priratia.xgfe.android.kmall.view.shoppingcart;

import com.priratia.xgfe.android.kmall.feature.cart.ShoppingCartFeature;

/**
 * Sets the cart badge's cart for the Dagger graph (DaggerAppComponent's page component).
 */
public final class ShoppingCartPage_MembersInjector {

    private ShoppingCartPage_MembersInjector() {
    }

    public static void injectShoppingCartFeature(ShoppingCartPage instance, ShoppingCartFeature shoppingCartFeature) {
        instance.shoppingCartFeature = shoppingCartFeature;
    }
}
