package com.priratia.xgfe.android.kmall.cart.data.annotation;

/**
 * Whether the cart's group of disabled goods shows all its rows or only the first ones.
 */
public enum GroupStatus {
    EXPANDED,
    COLLAPSED
}
