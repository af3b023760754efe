package com.priratia.xgfe.android.kmall.homepage.viewmodel;

import android.view.View;

import com.priratia.xgfe.android.kmall.R;

import java.util.List;

import rx.subjects.PublishSubject;

/**
 * The home tab's new-customer banner: a tap receives its coupons; the coupons received go to the
 * coupon-list dialog, a failure's message to a toast.
 */
public class CustomerViewModel {

    public final PublishSubject<List> couponList = PublishSubject.create();
    public final PublishSubject<String> errorMessage = PublishSubject.create();

    /**
     * No API of the app declares the new-customer coupon request, so it can't be made: the tap
     * ends as a failed request does, with the network-failure message.
     */
    public void receiveCoupons(View anchor) {
        errorMessage.onNext(anchor.getContext().getString(R.string.network_failure_please_retry));
    }
}
