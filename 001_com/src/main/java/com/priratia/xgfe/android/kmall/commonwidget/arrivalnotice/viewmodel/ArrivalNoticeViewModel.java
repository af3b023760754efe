package com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.viewmodel;

import com.priratia.xgfe.android.component.rxsupport.architecture.CartStateSubject;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.req.KMReqArrivalNotice;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp.KMResArrivalNotice;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import rx.Observable;

/**
 * One notice button's subscription: a subscribed notice comes on {@link #subscribeResult} (the detail's
 * button) or {@link #updateSubject} (a card's), a failure's message on {@link #toastResult} or
 * {@link #typeSubject}.
 */
public class ArrivalNoticeViewModel {

    public final CartStateSubject<KMResArrivalNotice> subscribeResult = CartStateSubject.create();

    public final CartStateSubject<ToastResult> toastResult = CartStateSubject.create();

    /** Subscribes the arrival notice of goods {@code csuCode} (SKU {@code skuCode}). */
    public void requestArrivalNotice(long csuCode, long skuCode) {
        subscribe(csuCode, skuCode).subscribe(subscribeResult::onNext,
                error -> toastResult.onNext(new ToastResult(ErrorMessageUtils.getErrorMessage(error))));
    }

    /** A card's subscription: a subscribed notice's answer (its success dialog). */
    public final RelayHolder<KMResArrivalNotice> updateSubject = RelayHolder.create();

    /** A card's subscription failed: the message to toast. */
    public final RelayHolder<String> typeSubject = RelayHolder.create();

    /** Subscribes, from a goods card of {@code sourceType}, the arrival notice of goods {@code csuCode}. */
    public void subscribeArrivalNotice(long csuCode, int sourceType) {
        subscribe(csuCode, 0L).subscribe(updateSubject::emit,
                error -> typeSubject.emit(ErrorMessageUtils.getErrorMessage(error)));
    }

    private static Observable<KMResArrivalNotice> subscribe(long csuCode, long skuCode) {
        return HttpModule.getInstance().kMallApiRepo().subscribeArrivalNotice(new KMReqArrivalNotice(csuCode, skuCode))
                .compose(RxSchedulers.ioTransformer());
    }

    /** A message for the button's toast. */
    public static class ToastResult {
        public final String msg;

        public ToastResult(String msg) {
            this.msg = msg;
        }
    }
}
