/*
 * Fetches the virtual number rule page's data. loadData sends the repo request through
 * RxSchedulers' io-to-main transformer, and the subscriber answers on one of the two relays, so a
 * page listens to both and then calls loadData.
 */
package com.priratia.xgfe.android.kmall.order.viewmodel;

import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.order.KMResVirtualNumberDetail;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

/**
 * The virtual number's rule page: loadData hands the back end's title and text to detailSubject,
 * or a failure's message to errorSubject.
 */
public class VirtualNumberViewModel {

    public final RelayHolder<KMResVirtualNumberDetail.Data> detailSubject = RelayHolder.create();

    public final RelayHolder<String> errorSubject = RelayHolder.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    /**
     * Each call starts a new request and keeps no subscription, so earlier requests are not
     * cancelled and their answers still arrive.
     */
    public void loadData() {
        // res.data is passed on unchecked, so a null data reaches detailSubject, not errorSubject.
        apiRepo.getVirtualNumberRule()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> detailSubject.emit(res.data),
                        error -> errorSubject.emit(ErrorMessages.getNetworkErrorMessage(error)));
    }
}
