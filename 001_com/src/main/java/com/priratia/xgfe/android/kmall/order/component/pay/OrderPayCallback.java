package com.priratia.xgfe.android.kmall.order.component.pay;

/**
 * What a merge-pay dialog tells its host: the orders confirmed for one payment, or paid one by
 * one, a cancel or an interruption (with its error, when there is one), and the end of the flow.
 */
public interface OrderPayCallback {
    void onConfirm(String orderNos);

    void onCancel(Throwable error);

    void onComplete();

    void onDirectPay(String orderNos);

    void onMergePayInterrupted(Throwable error);
}
