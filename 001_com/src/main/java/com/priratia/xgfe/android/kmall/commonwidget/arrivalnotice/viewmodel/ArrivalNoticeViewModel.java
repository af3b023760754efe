package com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.viewmodel;

import com.priratia.xgfe.android.component.rxsupport.architecture.CartStateSubject;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp.KMResArrivalNotice;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * One notice button's subscription: a subscribed notice comes on {@link #subscribeResult} (the detail's
 * button) or {@link #updateSubject} (a card's), a failure's message on {@link #toastResult} or
 * {@link #typeSubject}. No API of the app declares the arrival-notice subscription
 * (KMReqArrivalNotice), so a request ends in its error and the button toasts it.
 */
public class ArrivalNoticeViewModel {

    public final CartStateSubject<KMResArrivalNotice> subscribeResult = CartStateSubject.create();

    public final CartStateSubject<ToastResult> toastResult = CartStateSubject.create();

    /** Subscribes the arrival notice of goods {@code csuCode} (SKU {@code skuCode}). */
    public void requestArrivalNotice(long csuCode, long skuCode) {
        Throwable error = new UnsupportedOperationException(
                "no API declares the arrival-notice subscription (goods " + csuCode + ", sku " + skuCode + ")");
        toastResult.onNext(new ToastResult(ErrorMessageUtils.getErrorMessage(error)));
    }

    /** A card's subscription: a subscribed notice's answer (its success dialog). */
    public final RelayHolder<KMResArrivalNotice> updateSubject = RelayHolder.create();

    /** A card's subscription failed: the message to toast. */
    public final RelayHolder<String> typeSubject = RelayHolder.create();

    /** Subscribes, from a goods card of {@code sourceType}, the arrival notice of goods {@code csuCode}. */
    public void subscribeArrivalNotice(long csuCode, int sourceType) {
        Throwable error = new UnsupportedOperationException(
                "no API declares the arrival-notice subscription (goods " + csuCode + ", source " + sourceType + ")");
        typeSubject.emit(ErrorMessageUtils.getErrorMessage(error));
    }

    /** A message for the button's toast. */
    public static class ToastResult {
        public final String msg;

        public ToastResult(String msg) {
            this.msg = msg;
        }
    }
}
