package com.priratia.xgfe.android.kmall.order.viewmodel;

import com.priratia.xgfe.android.kmall.repo.KMReqChangeReceiveAddress;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMBuyer;
import com.priratia.xgfe.android.kmall.repo.http.KMPoiChangeResult;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.List;

import rx.subjects.PublishSubject;

/**
 * The buyer's stores (receivers): refresh hands the list to receiverList; selectReceiver makes a
 * store the chosen one and, when asked to report it, hands the back end's change result to
 * poiChangeResult. Failures go to errorMessage.
 */
public class ReceiverListViewModel {

    public final PublishSubject<String> toastMessage = PublishSubject.create();

    public final PublishSubject<List<KMBuyer.KMPoi>> receiverList = PublishSubject.create();

    public final PublishSubject<KMPoiChangeResult.Data> poiChangeResult = PublishSubject.create();

    public final PublishSubject<String> errorMessage = PublishSubject.create();

    /** A failed store change as it failed, for pages that read its error code. */
    public final PublishSubject<Throwable> poiChangeError = PublishSubject.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    public void refresh() {
        apiRepo.getReceiverList()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> receiverList.onNext(res.data),
                        error -> errorMessage.onNext(ErrorMessages.getNetworkErrorMessage(error)));
    }

    public void selectReceiver(long poiAddressId, boolean reportChange) {
        KMReqChangeReceiveAddress req = new KMReqChangeReceiveAddress();
        req.poiAddressId = poiAddressId;
        apiRepo.selectReceiver(req)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> {
                    if (reportChange && res.data != null) {
                        poiChangeResult.onNext(res.data);
                    }
                    refresh();
                }, error -> {
                    poiChangeError.onNext(error);
                    errorMessage.onNext(ErrorMessages.getNetworkErrorMessage(error));
                });
    }
}
