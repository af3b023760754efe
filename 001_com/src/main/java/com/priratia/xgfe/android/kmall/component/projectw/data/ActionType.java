/*
 * Groups the int codes for action kinds in an annotation that is kept only in source.
 */
package com.priratia.xgfe.android.kmall.component.projectw.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActionType {
    int ADD_CART = 1;
    int CLICK_GOODS_CARD = 2;
    int CLICK_ACTIVITY = 3;
}
