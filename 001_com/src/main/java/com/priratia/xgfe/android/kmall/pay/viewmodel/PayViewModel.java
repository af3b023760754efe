package com.priratia.xgfe.android.kmall.pay.viewmodel;

import android.util.Pair;

import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqPayBill;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

/**
 * The cashier of an order's pay bill. createPayBill asks the back end for the order's bill and
 * answers with it on payBillResult, or with the order id and the failure's message on
 * payBillFailure.
 */
public class PayViewModel extends PayViewModel2 {
    public KMResPayBill.NWPayBill payBill;

    public final RelayHolder<KMResPayBill.Data> payBillResult = RelayHolder.create();

    public final RelayHolder<Pair<Long, String>> payBillFailure = RelayHolder.create();

    public void setPayBill(KMResPayBill.NWPayBill payBill) {
        this.payBill = payBill;
    }

    public void createPayBill(Long orderId, String orderNo) {
        KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();
        apiRepo.createPayBill(new KMReqPayBill(orderId, null))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> payBillResult.emit(res.data),
                        error -> payBillFailure.emit(new Pair<>(orderId, ErrorMessageUtils.getErrorMessage(error))));
    }
}
