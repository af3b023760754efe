/*
 * Integer codes naming which card edges get a border, including a 3dp all-round variant.
 */
package com.priratia.xgfe.android.kmall.cartv2;

public @interface CardBorderStatus {
    public static final int ALL = 1;
    public static final int ALL_WITH_BORDER_3DP = 4;
    public static final int BOTTOM = 3;
    public static final int NONE = 0;
    public static final int TOP = 2;
}
