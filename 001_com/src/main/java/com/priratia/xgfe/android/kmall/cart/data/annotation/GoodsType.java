/*
 * Int codes telling a single CSU item (1) from a suit (2).
 */
package com.priratia.xgfe.android.kmall.cart.data.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GoodsType {

    int CSU = 1;

    int SUIT = 2;
}
