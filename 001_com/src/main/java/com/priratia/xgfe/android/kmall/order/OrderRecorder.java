package com.priratia.xgfe.android.kmall.order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The orders this app run has made, newest last.
 */
public enum OrderRecorder {
    INSTANCE;

    private final List<Long> createdOrders = Collections.synchronizedList(new ArrayList<>());

    public void recordCreatedOrder(Long orderId) {
        createdOrders.add(orderId);
    }
}
