package com.priratia.xgfe.android.kmall.pay.viewmodel;

import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMResUnpayOrderList;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

/**
 * Whether an order still waits for payment after the pay page: queryResult answers true when the
 * back end lists it among the buyer's unpaid orders, false otherwise or when the list can't be had.
 */
public class OrderStatusViewModel {

    public final RelayHolder<Boolean> queryResult = RelayHolder.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    public void queryOrderStatus(long orderId) {
        apiRepo.getUnpayOrderList()
                .subscribe(res -> queryResult.emit(isUnpaid(res, orderId)),
                        error -> queryResult.emit(false));
    }

    private static boolean isUnpaid(KMResUnpayOrderList res, long orderId) {
        if (res == null || res.data == null || res.data.orderList == null) {
            return false;
        }
        for (KMResUnpayOrderList.NWUnpayOrder order : res.data.orderList) {
            if (order.id == orderId) {
                return true;
            }
        }
        return false;
    }
}
