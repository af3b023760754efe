package com.priratia.xgfe.android.kmall.order.viewmodel;

import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqBuyBillAgainConfirm;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyBillAgainConfirm;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

/**
 * Buying an order again from the older order list: buyAgain puts all the order's goods back into
 * the cart, confirmBuyAgain the goods the request names. The goods that went in answer on
 * buyAgainOutput, none at all on soldOutOutput, a refusal's message on messageOutput; every answer
 * ends with buyAgainFinishedOutput. partlyValidOutput would carry the goods still valid after a
 * check of the order, which no request in the code declares, so nothing answers on it.
 */
public class OrderActionViewModel {

    public final RelayHolder<KMResBuyBillAgainConfirm.Data> buyAgainOutput = RelayHolder.create();

    public final RelayHolder<Boolean> buyAgainFinishedOutput = RelayHolder.create();

    public final RelayHolder<KMResBuyBillAgainConfirm.Data> partlyValidOutput = RelayHolder.create();

    public final RelayHolder<Boolean> soldOutOutput = RelayHolder.create();

    public final RelayHolder<String> messageOutput = RelayHolder.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    public void buyAgain(long orderId) {
        confirmBuyAgain(new KMReqBuyBillAgainConfirm(orderId, null, null));
    }

    public void confirmBuyAgain(KMReqBuyBillAgainConfirm req) {
        apiRepo.confirmBuyAgain(req)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> {
                    if (res.data == null || res.data.cartItemList == null || res.data.cartItemList.isEmpty()) {
                        soldOutOutput.emit(true);
                    } else {
                        buyAgainOutput.emit(res.data);
                    }
                    buyAgainFinishedOutput.emit(true);
                }, error -> {
                    messageOutput.emit(ErrorMessageUtils.getMessage(error));
                    buyAgainFinishedOutput.emit(false);
                });
    }
}
