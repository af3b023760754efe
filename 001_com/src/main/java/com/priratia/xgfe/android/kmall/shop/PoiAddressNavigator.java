package com.priratia.xgfe.android.kmall.shop;

import android.app.Activity;

import com.priratia.xgfe.android.kmall.component.router.Router;

/**
 * Opens the buyer address selector from the cart: the cart tab of the main screen is page source 3,
 * the cart page of its own is 4 (both "ShoppingCart" in {@link ShopRouter#pageTypeToName}; a
 * result for 4 is handed on by {@link ShopRouter#sendAddressResult}).
 */
public final class PoiAddressNavigator {

    private static final int PAGE_SOURCE_MAIN_CART = 3;
    private static final int PAGE_SOURCE_CART = 4;

    private PoiAddressNavigator() {
    }

    public static void selectFromMain(Activity activity) {
        Router.getInstance().openAddressSelect(activity, PAGE_SOURCE_MAIN_CART, null);
    }

    public static void selectFromCart(Activity activity) {
        Router.getInstance().openAddressSelect(activity, PAGE_SOURCE_CART, null);
    }

    /** From the user centre ("Profile", page source 2): the switch-shop row. */
    public static void selectFromProfile(Activity activity) {
        Router.getInstance().openAddressSelect(activity, 2, null);
    }

    /** Whether a selection result was asked for by a cart (the main screen's cart tab or the cart page). */
    public static boolean isFromCart(int pageSource) {
        return pageSource == PAGE_SOURCE_MAIN_CART || pageSource == PAGE_SOURCE_CART;
    }
}
