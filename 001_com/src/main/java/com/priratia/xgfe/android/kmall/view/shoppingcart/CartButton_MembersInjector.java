/*
 * Copies five values from the Dagger graph (cart feature, report data, user manager, logger and
 * boolean callback) into a CartButton's fields; it holds no state of its own.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart;

import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.common.statistics.ReportData;
import com.priratia.xgfe.android.kmall.feature.cart.ShoppingCartFeature;
import com.priratia.xgfe.android.kmall.search.BooleanCallback;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

/**
 * Sets a goods row's cart control's members for the Dagger graph (the component that hosts the row,
 * as CartButtonInjector).
 */
public final class CartButton_MembersInjector {

    private CartButton_MembersInjector() {
    }

    /**
     * Each argument goes straight into the field in the same position, with no check, so a null
     * argument leaves its field null. The names differ from the types (shoppingCartManager,
     * statisticsPage, searchView) but they keep their order.
     */
    public static void inject(CartButton instance, ShoppingCartFeature shoppingCartManager, ReportData statisticsPage,
                              UserManager userManager, Logger logger, BooleanCallback searchView) {
        instance.shoppingCartManager = shoppingCartManager;
        instance.statisticsPage = statisticsPage;
        instance.userManager = userManager;
        instance.logger = logger;
        instance.searchView = searchView;
    }
}
