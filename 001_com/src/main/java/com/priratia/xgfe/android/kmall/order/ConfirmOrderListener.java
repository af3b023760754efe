package com.priratia.xgfe.android.kmall.order;

import com.priratia.xgfe.android.kmall.order.data.bean.PaymentBean;

/**
 * The confirm-order page's answers to taps on its rows (ConfirmOrderActivity implements it, the
 * controller and its rows call it). The address and out-of-stock rows and the amount row's deposit
 * notice reach the same page through their own listener types.
 */
public interface ConfirmOrderListener extends AddressClickListener, OrderNoticeListener {

    void onModifyAddressClicked();

    void onShowCouponClicked(PaymentBean selectedPayment);

    void onShowTimeClicked();

    void onClickDeliveryNote();

    void onClickPaymentType();

    void onClickSignMode();

    void onClickOutStockWill();

    void onClickOutStockWillTip();

    void onClickPaymentConfirm();

    void onClickBuyerComment();

    /** The amounts panel's goods title; the page opens nothing for it (the tap is only reported). */
    default void onRemedyClick() {
    }

    @Override
    default void onAddressClick() {
        onModifyAddressClicked();
    }

    @Override
    default void onOutStockWillClick() {
        onClickOutStockWill();
    }

    @Override
    default void onOutStockTipClick() {
        onClickOutStockWillTip();
    }
}
