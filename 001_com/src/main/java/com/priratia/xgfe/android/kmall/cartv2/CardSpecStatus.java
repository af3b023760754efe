/*
 * Integer codes for a card's sale state, from buyable through off shelf and out of stock to
 * unsaleable time.
 */
package com.priratia.xgfe.android.kmall.cartv2;

public @interface CardSpecStatus {
    public static final int CAN_BUY = 1;
    public static final int OFF_SHELF = 3;
    public static final int OUT_STOCK = 4;
    public static final int UNSALEABLE_TIME = 6;
}
