package com.priratia.xgfe.android.kmall.presenter.aftersale;

import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.repo.http.KMRefundDetail;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * The refund detail of an order for its page: the detail (null when it could not be had) and the
 * error texts to show.
 */
public class RefundDetailViewModel {

    public final RelayHolder<KMRefundDetail.Data> refundDetail = RelayHolder.create();

    public final RelayHolder<String> errorMessage = RelayHolder.create();

    /**
     * No API of this version declares a refund-detail request (the order list shows refunds in the
     * web page m/refundDetail), so the load always fails: the page gets no detail.
     */
    public void loadRefundDetail(String orderNo) {
        LogUtils.log("loadRefundDetail({0}): no request declared", orderNo);
        refundDetail.emit(null);
    }
}
