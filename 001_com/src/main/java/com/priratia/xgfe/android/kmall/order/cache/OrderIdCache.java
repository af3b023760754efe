package com.priratia.xgfe.android.kmall.order.cache;

/**
 * The id of the order the buyer placed last (the RN order preview keeps it when its order is created).
 */
public final class OrderIdCache {

    private static volatile long lastOrderId = -1L;

    private OrderIdCache() {
    }

    public static void put(long orderId) {
        lastOrderId = orderId;
    }
}
