package com.priratia.xgfe.android.kmall.homepage.viewmodel;

import android.view.View;

import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.List;

import rx.subjects.PublishSubject;

/**
 * The home tab's new-customer banner: a tap receives its coupons; the coupons received go to the
 * coupon-list dialog, a failure's message to a toast.
 */
public class CustomerViewModel {

    public final PublishSubject<List> couponList = PublishSubject.create();
    public final PublishSubject<String> errorMessage = PublishSubject.create();

    /** Receives the new-customer coupons from the back end. */
    public void receiveCoupons(View anchor) {
        HttpModule.getInstance().kMallApiRepo().receiveNewCustomerCoupons()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> couponList.onNext(res.getData().getCouponList()),
                        error -> errorMessage.onNext(ErrorMessageUtils.getErrorMessage(error)));
    }
}
