package com.priratia.xgfe.android.kmall.mrn.cache;

/**
 * The order preview that a mini program hands over (as JSON text) for the RN order pages to read;
 * the last one saved is kept.
 */
public final class OrderPreviewCache {
    private static final OrderPreviewCache INSTANCE = new OrderPreviewCache();

    private volatile String rawData;

    private OrderPreviewCache() {
    }

    public static OrderPreviewCache getInstance() {
        return INSTANCE;
    }

    public void save(String orderPreviewJson) {
        rawData = orderPreviewJson;
    }

    public String getRawData() {
        return rawData;
    }
}
