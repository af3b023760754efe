/*
 * Int codes for order states, checked by lint where a value carries OrderStatus; the annotation
 * has SOURCE retention, so at run time these are plain ints.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({OrderStatus.UNPAIED, OrderStatus.UNACCEPTED, OrderStatus.ACCEPTING, OrderStatus
        .ACCEPTED, OrderStatus.SEND_TO_WMS, OrderStatus.WMS_RECEIVED, OrderStatus.WMS_ABORD, OrderStatus
        .WMS_SORTED, OrderStatus.DISPATCH, OrderStatus.DELIVERED, OrderStatus.COMPLETED, OrderStatus.CANCELED, OrderStatus
        .REJECTED})
@Retention(RetentionPolicy.SOURCE)
public @interface OrderStatus {
    int UNPAIED = 10;
    int UNACCEPTED = 15;
    int ACCEPTING = 19;
    int ACCEPTED = 20;
    int SEND_TO_WMS = 30;
    int WMS_RECEIVED = 40;
    int WMS_ABORD = 50;
    // Declared after WMS_ABORD, yet its value 45 sits between WMS_RECEIVED 40 and WMS_ABORD 50, so
    // any comparison by value sees the order 40, 45, 50.
    int WMS_SORTED = 45;
    int DISPATCH = 55;
    int DELIVERED = 60;
    int COMPLETED = 80;
    int CANCELED = 90;
    int REJECTED = 100;
}
