/*
 * Groups the string codes that NeedSupplementInfo.supplementStatus takes. With SOURCE retention,
 * only the constant values remain after compiling.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.orderdetailv2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SupplementStatus {
    //需要补差
    String NEED_SUPPLEMENT = "1";
    //已补差
    String ALREADY_SUPPLEMENT = "2";
    //部分补差
    String PARTLY_SUPPLEMENT = "3";
}
