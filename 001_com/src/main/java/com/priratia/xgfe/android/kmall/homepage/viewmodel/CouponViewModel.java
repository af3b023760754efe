package com.priratia.xgfe.android.kmall.homepage.viewmodel;

import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHomeCouponTip;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import rx.subjects.PublishSubject;

/**
 * The home tab's coupon-expiry tip: MainFragment shows each tip given here as a top notification.
 */
public class CouponViewModel {

    public final PublishSubject<KMResHomeCouponTip.Data> couponTip = PublishSubject.create();

    /** The back end's tip; none when the buyer has no coupon near its end. */
    public void requestCouponTip() {
        HttpModule.getInstance().kMallApiRepo().getHomeCouponTip()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .filter(res -> res.getData() != null)
                .subscribe(res -> couponTip.onNext(res.getData()),
                        error -> LogUtils.logException(error, "CouponViewModel requestCouponTip"));
    }
}
