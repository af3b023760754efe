package com.priratia.xgfe.android.kmall.shop;

import android.app.Activity;

import com.priratia.xgfe.android.kmall.component.router.Router;

/**
 * The buyer address selector as the order confirm page uses it: opened for that page (page source
 * 5, "orderConfirm" in {@link ShopRouter#pageTypeToName}), and its results told apart by source.
 */
public final class AddressSelectHelper {

    /** The page source of the order confirm page. */
    private static final int PAGE_SOURCE_CONFIRM_ORDER = 5;

    private AddressSelectHelper() {
    }

    public static void openAddressSelect(Activity activity) {
        Router.getInstance().openAddressSelect(activity, PAGE_SOURCE_CONFIRM_ORDER, null);
    }

    /** Whether a selection result was asked for by the order confirm page. */
    public static boolean isFromConfirmOrder(int pageSource) {
        return pageSource == PAGE_SOURCE_CONFIRM_ORDER;
    }
}
