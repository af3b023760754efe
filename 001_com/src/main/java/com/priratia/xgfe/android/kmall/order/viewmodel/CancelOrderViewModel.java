/*
 * The order id arrives as text and is parsed before any request. The cancel call runs through the
 * io-to-main-thread transformer, so both relays emit on the main thread. Exactly one relay emits
 * per call.
 */
package com.priratia.xgfe.android.kmall.order.viewmodel;

import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMReqOrderCancel;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

/**
 * Cancels an order at the back end (api/order/cancel): the order's id as text and the reason;
 * answers on cancelSuccess, or with the failure's message on cancelFailure.
 */
public class CancelOrderViewModel {

    /**
     * Callers subscribe to these relays before calling cancelOrder.
     */
    public final RelayHolder<String> cancelSuccess = RelayHolder.create();
    public final RelayHolder<String> cancelFailure = RelayHolder.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    /**
     * Text that does not parse as a long, such as "12a", emits a fixed message on cancelFailure
     * and sends no request.
     */
    public void cancelOrder(String orderId, String reason) {
        long id;
        try {
            id = Long.parseLong(orderId);
        } catch (NumberFormatException | NullPointerException e) {
            cancelFailure.emit("订单号有误");
            return;
        }
        apiRepo.cancelOrder(new KMReqOrderCancel(id, reason))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> cancelSuccess.emit(orderId),
                        error -> cancelFailure.emit(ErrorMessageUtils.getMessage(error)));
    }
}
