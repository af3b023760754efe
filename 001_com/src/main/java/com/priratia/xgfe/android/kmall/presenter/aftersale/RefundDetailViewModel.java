package com.priratia.xgfe.android.kmall.presenter.aftersale;

import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMRefundDetail;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

/**
 * The refund detail of an order for its page: the back end's detail, or null when it could not be
 * had (the page offers a reload), with the failure's message to show.
 */
public class RefundDetailViewModel {

    public final RelayHolder<KMRefundDetail.Data> refundDetail = RelayHolder.create();

    public final RelayHolder<String> errorMessage = RelayHolder.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    public void loadRefundDetail(String orderNo) {
        apiRepo.getRefundDetail(orderNo)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> refundDetail.emit(res.data), error -> {
                    errorMessage.emit(ErrorMessageUtils.getMessage(error));
                    refundDetail.emit(null);
                });
    }
}
