package com.priratia.xgfe.android.kmall.order.model;

import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMAfterSaleData;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

/**
 * The after-sale records of one order item. loadAfterSale hands the records to itemsSubject (an
 * empty list when the order item has none); a failed load hands on null, which the page shows as a
 * load failure with a reload, and the failure's message to toastSubject.
 */
public class AfterSaleModel {

    public final PublishSubject<List<KMAfterSaleData>> itemsSubject = PublishSubject.create();

    public final PublishSubject<String> toastSubject = PublishSubject.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    public void loadAfterSale(long orderItemId) {
        apiRepo.getAfterSaleDetail(orderItemId)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> itemsSubject.onNext(res.data == null ? new ArrayList<>() : res.data),
                        error -> {
                            itemsSubject.onNext(null);
                            toastSubject.onNext(ErrorMessages.getNetworkErrorMessage(error));
                        });
    }
}
