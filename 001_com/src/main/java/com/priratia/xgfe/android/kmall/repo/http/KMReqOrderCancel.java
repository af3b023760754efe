package com.priratia.xgfe.android.kmall.repo.http;

/**
 * 取消订单请求: the order and the reason the buyer picked.
 */
public class KMReqOrderCancel {

    public long orderId;

    public String cancelReason;

    public KMReqOrderCancel(long orderId, String cancelReason) {
        this.orderId = orderId;
        this.cancelReason = cancelReason;
    }
}
