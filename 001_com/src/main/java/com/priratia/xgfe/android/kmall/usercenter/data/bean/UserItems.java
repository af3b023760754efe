/*
 * Names the user center entries as string keys; SOURCE retention means the compiler drops the
 * annotation itself.
 */
package com.priratia.xgfe.android.kmall.usercenter.data.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UserItems {
    String ORDER = "order";
    String SHOPINFO = "shopinfo";
    String COUPON = "coupon";
    String ABOUT_US = "aboutus";
    String BD_TEL = "bdtel";
    String LOGOFF = "logoff";
}
