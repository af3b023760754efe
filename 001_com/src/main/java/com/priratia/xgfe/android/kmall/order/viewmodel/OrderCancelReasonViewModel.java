package com.priratia.xgfe.android.kmall.order.viewmodel;

import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqOrderCancel;
import com.priratia.xgfe.android.kmall.repo.http.KMResOrderCancelReasonList;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import rx.subjects.PublishSubject;

/**
 * The cancel-reason page's data: loadCancelReasons hands the back end's reasons to reasonsSubject,
 * or a failure's message to errorSubject; submitCancelReason cancels the order with the picked
 * reason and hands true to submitSubject, or a failure's message to errorSubject.
 */
public class OrderCancelReasonViewModel {

    public final PublishSubject<KMResOrderCancelReasonList.Data> reasonsSubject = PublishSubject.create();

    public final PublishSubject<Boolean> submitSubject = PublishSubject.create();

    public final PublishSubject<String> errorSubject = PublishSubject.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    public void loadCancelReasons() {
        apiRepo.getCancelReasons()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> reasonsSubject.onNext(res.data),
                        error -> errorSubject.onNext(ErrorMessages.getNetworkErrorMessage(error)));
    }

    public void submitCancelReason(String reason, long orderId) {
        apiRepo.cancelOrder(new KMReqOrderCancel(orderId, reason))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> submitSubject.onNext(true),
                        error -> errorSubject.onNext(ErrorMessages.getNetworkErrorMessage(error)));
    }
}
