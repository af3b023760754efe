package com.priratia.xgfe.android.kmall.homepage.viewmodel;

import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHomeCouponTip;

import rx.subjects.PublishSubject;

/**
 * The home tab's coupon-expiry tip: MainFragment shows each tip given here as a top notification.
 */
public class CouponViewModel {

    public final PublishSubject<KMResHomeCouponTip.Data> couponTip = PublishSubject.create();

    /**
     * No API of the app declares the coupon-tip request, so there is no tip to give: nothing is
     * shown, as when the buyer has no coupon near its end.
     */
    public void requestCouponTip() {
    }
}
