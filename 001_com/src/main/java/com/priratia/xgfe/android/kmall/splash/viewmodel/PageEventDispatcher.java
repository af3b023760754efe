package com.priratia.xgfe.android.kmall.splash.viewmodel;

import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * Hands page-wide events from the network layer to the pages: the sale-area interceptor emits when
 * the shop's area is not open or the account is wrong.
 */
public final class PageEventDispatcher {

    private static final PageEventDispatcher INSTANCE = new PageEventDispatcher();

    public final RelayHolder<Boolean> saleAreaErrorObs = RelayHolder.create();

    public static PageEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void handleSaleAreaError() {
        saleAreaErrorObs.emit(true);
    }
}
