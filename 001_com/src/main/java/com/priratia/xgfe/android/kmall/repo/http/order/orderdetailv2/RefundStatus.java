/*
 * Groups the string codes that NeedRefundInfo.refundStatus takes. SOURCE retention drops the
 * annotation at compile time, so only the constant values remain.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.orderdetailv2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RefundStatus {
    //需退款
    String NEED_REFUND = "1";
    //已退款
    String ALREADY_REFUND = "2";
    //部分退款
    String PARTLY_REFUND = "3";
}
