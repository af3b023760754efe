/*
 * Bundles an order's number, id and service phone with its driver-delivery response, and reports
 * whether that response signals success. isDriverInfoValid checks info, data and result for null
 * in that order and returns true only when resultCode equals 200; a missing level gives false
 * rather than an exception.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class KMDriverDeliveryWrapper {

    public static final int RESULT_CODE = 200;

    public String orderNo;
    public long orderId;
    public String serverTel;
    public KMDriverDeliveryInfo info;


    public KMDriverDeliveryWrapper(@Nonnull String orderNo, long orderId, @Nullable String serverTel, KMDriverDeliveryInfo info) {
        this.orderNo = orderNo;
        this.orderId = orderId;
        this.serverTel = serverTel;
        this.info = info;
    }

    public final boolean isDriverInfoValid() {
        return info != null && info.data != null && info.data.result != null
                && info.data.result.resultCode == RESULT_CODE;
    }
}
