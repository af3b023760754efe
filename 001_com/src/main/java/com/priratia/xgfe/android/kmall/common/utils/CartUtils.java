package com.priratia.xgfe.android.kmall.common.utils;

/**
 * Helpers for the cart count shown on the cart buttons.
 */
public final class CartUtils {

    private CartUtils() {
    }

    /**
     * Text size (sp) of a cart count: up to two digits 14, three digits 12, more 10, so that the
     * count fits its box.
     */
    public static float getCountTextSize(int count) {
        if (count < 100) {
            return 14f;
        }
        return count < 1000 ? 12f : 10f;
    }
}
