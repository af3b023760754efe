/*
 * Source-retained int constants, numbered 1 to 3, for the allowance, marketplace and ordinary
 * coupon kinds.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RedPackageType {

    //补贴券
    int ALLOWANCE = 1;
    //集市券
    int PROMOTION = 2;
    //优惠券
    int COUPON = 3;
}
