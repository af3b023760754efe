package com.priratia.xgfe.android.kmall.usercenter.viewmodel;

import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

/**
 * The buyer's answers the order list listens to: userInfoResult tells whether confirming an
 * order's receipt went through.
 */
public class UserViewModel {

    public final RelayHolder<Boolean> userInfoResult = RelayHolder.create();

    /** Confirms an order's receipt at the back end; the answer is whether it went through. */
    public void confirmReceipt(String orderNo) {
        HttpModule.getInstance().kMallApiRepo().confirmReceipt(orderNo)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> userInfoResult.emit(true), error -> userInfoResult.emit(false));
    }
}
