package com.priratia.xgfe.android.kmall.data.repository;

import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMResUnpayOrderList;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

import rx.Completable;
import rx.Observable;

/**
 * The buyer's orders for the older home page: unpaidOrder answers each load with the first order
 * that waits for payment, or null when there is none.
 */
public class OrderRepository {

    public final RelayHolder<KMResUnpayOrderList.NWUnpayOrder> unpaidOrder = RelayHolder.create();

    /**
     * Starts the load at once (callers may ignore the result); the answer completes when the list
     * is in, and a failed load leaves the last order and errs.
     */
    public Completable loadUnpaid() {
        KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();
        Observable<KMResUnpayOrderList> load = apiRepo.getUnpayOrderList()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(res -> unpaidOrder.emit(firstOrder(res)))
                .cache();
        load.subscribe(RxSubscribers.empty());
        return load.toCompletable();
    }

    private static KMResUnpayOrderList.NWUnpayOrder firstOrder(KMResUnpayOrderList res) {
        if (res == null || res.data == null || res.data.orderList == null || res.data.orderList.isEmpty()) {
            return null;
        }
        return res.data.orderList.get(0);
    }
}
