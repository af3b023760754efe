package com.priratia.xgfe.android.kmall.order.viewmodel;

import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMDetailBase4ShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMReqBuyBillAgainConfirm;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyBillAgainConfirm;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Buying an order again from the older order list: buyAgain asks the back end which of the order's
 * goods can still go back into the cart; all of them go in at once, some answer on
 * partlyValidOutput for the buyer to confirm, none on soldOutOutput. confirmBuyAgain puts the goods
 * the request names into the cart and answers them on buyAgainOutput, none at all on soldOutOutput.
 * A refusal's message answers on messageOutput; every answer ends with buyAgainFinishedOutput.
 */
public class OrderActionViewModel {

    public final RelayHolder<KMResBuyBillAgainConfirm.Data> buyAgainOutput = RelayHolder.create();

    public final RelayHolder<Boolean> buyAgainFinishedOutput = RelayHolder.create();

    public final RelayHolder<KMResBuyBillAgainConfirm.Data> partlyValidOutput = RelayHolder.create();

    public final RelayHolder<Boolean> soldOutOutput = RelayHolder.create();

    public final RelayHolder<String> messageOutput = RelayHolder.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    public void buyAgain(long orderId) {
        apiRepo.checkBuyAgain(new KMReqBuyBillAgainConfirm(orderId, null, null))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> {
                    List<KMDetailBase4ShoppingCart> goods = res.data == null || res.data.cartItemList == null
                            ? new ArrayList<>() : res.data.cartItemList;
                    KMResBuyBillAgainConfirm.Data valid = new KMResBuyBillAgainConfirm.Data();
                    valid.cartItemList = new ArrayList<>();
                    for (KMDetailBase4ShoppingCart item : goods) {
                        if (item.outOfStock == null || item.outOfStock != 1) {
                            valid.cartItemList.add(item);
                        }
                    }
                    if (valid.cartItemList.isEmpty()) {
                        soldOutOutput.emit(true);
                        buyAgainFinishedOutput.emit(true);
                    } else if (valid.cartItemList.size() < goods.size()) {
                        partlyValidOutput.emit(valid);
                        buyAgainFinishedOutput.emit(true);
                    } else {
                        confirmBuyAgain(new KMReqBuyBillAgainConfirm(orderId, null, null));
                    }
                }, error -> {
                    messageOutput.emit(ErrorMessageUtils.getMessage(error));
                    buyAgainFinishedOutput.emit(false);
                });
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
