/*
 * Int view-type codes for cart list rows; the ICartData beans return one from getAdapterType, so
 * the codes must stay distinct. No constant uses 10.
 */
package com.priratia.xgfe.android.kmall.cart.data.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CartAdapterType {
    int TYPE_CSU_GOODS = 1;
    int TYPE_ACT_INFO = 2;
    int TYPE_GIFT_INFO = 3;
    int TYPE_SUIT_GOODS = 4;
    int TYPE_DISABLE_GROUP = 5;
    int TYPE_GROUP_DIVIDER = 6;
    int TYPE_STATE_HEADER = 7;
    int TYPE_RECOMMEND_HEADER = 8;
    int TYPE_RECOMMEND_FOOTER = 9;
    int TYPE_RECOMMEND_GROUP = 11;
    int TYPE_CAROUSE_BANNER = 12;
    int TYPE_DISABLE_GROUP_FOOTER = 13;
}
