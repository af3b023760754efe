package com.priratia.xgfe.android.kmall.repo.http;

/**
 * 提交订单请求: the order is made from the cart's selected items; couponId names the coupon the
 * buyer picked, 0 none, and null leaves the choice to the server; paymentType is the payment chosen
 * on the page (PaymentBean.paymentType), null for online pay.
 */
public class KMReqCreateOrder {

    public Long couponId;

    public Integer paymentType;

    public KMReqCreateOrder(Long couponId) {
        this.couponId = couponId;
    }

    public KMReqCreateOrder(Long couponId, int paymentType) {
        this.couponId = couponId;
        this.paymentType = paymentType;
    }
}
