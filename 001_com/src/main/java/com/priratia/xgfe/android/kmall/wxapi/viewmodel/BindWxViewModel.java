package com.priratia.xgfe.android.kmall.wxapi.viewmodel;

import com.priratia.xgfe.android.component.rxsupport.architecture.CartStateSubject;
import com.priratia.xgfe.android.kmall.aftersale.data.resp.KMResBindWXResult;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.AppLogger;

/**
 * The buyer's WeChat binding and official-account follow status: start asks the back end once and
 * hands the answer to bindResultSubject; a failed request hands on nothing.
 */
public class BindWxViewModel {

    public final CartStateSubject<KMResBindWXResult> bindResultSubject = CartStateSubject.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    public void start() {
        apiRepo.getWxBindInfo()
                .subscribe(bindResultSubject::onNext,
                        error -> AppLogger.logMessage("BindWxViewModel: " + error.getMessage()));
    }
}
