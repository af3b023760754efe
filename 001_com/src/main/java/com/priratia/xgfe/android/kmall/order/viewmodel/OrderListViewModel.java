package com.priratia.xgfe.android.kmall.order.viewmodel;

import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqOrderCancel;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import rx.subjects.PublishSubject;

/**
 * The order list's actions on one order. cancelOrder reports the cancelled order's id on
 * orderNoResult, or the failure's message on cancelCheckResult; the list reloads on either.
 */
public class OrderListViewModel {

    public final PublishSubject<String> orderNoResult = PublishSubject.create();

    public final PublishSubject<String> cancelCheckResult = PublishSubject.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    public void cancelOrder(KMReqOrderCancel cancel) {
        apiRepo.cancelOrder(cancel)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> orderNoResult.onNext(String.valueOf(cancel.orderId)),
                        error -> cancelCheckResult.onNext(error.getMessage()));
    }
}
