package com.priratia.xgfe.android.kmall.order;

import com.rentenia.android.rxsupport.architecture.RelayHolder;

/** Order events the app's pages share: newOrderCreated carries the id of an order just made. */
public final class OrderEvents {

    public static final RelayHolder<Long> newOrderCreated = RelayHolder.create();

    private OrderEvents() {
    }
}
