package com.priratia.xgfe.android.kmall.homepage.viewmodel;

import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.repo.http.KMResUnpayOrderList;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

/** The buyer's unpaid order that the older home list shows a pay banner for. */
public class UserViewModel {

    /** The first unpaid order, or null when there is none. */
    public final RelayHolder<KMResUnpayOrderList.NWUnpayOrder> unpaidOrder = RelayHolder.create();

    public void loadUnpaidOrder() {
        KLBusinessApiService.getInstance().apiRepo().getUnpayOrderList()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(RxLogger.subscriber(res -> unpaidOrder.emit(
                        res == null || res.data == null || res.data.orderList == null || res.data.orderList.isEmpty()
                                ? null : res.data.orderList.get(0))));
    }
}
