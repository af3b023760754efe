package com.priratia.xgfe.android.kmall.usercenter.viewmodel;

import com.priratia.xgfe.android.kmall.usercenter.model.CouponModel;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;

import java.util.List;

/**
 * Tells the back end that the coupons a page showed (the coupon dialog, the pushed coupon popup)
 * have been seen; a failure is only logged.
 */
public class CouponStateUpdateViewModel {

    private final CouponModel couponModel;

    public CouponStateUpdateViewModel(CouponModel couponModel) {
        this.couponModel = couponModel;
    }

    public void updateCouponState(List<Long> couponIds) {
        if (ListUtils.isEmpty(couponIds)) {
            return;
        }
        couponModel.updateCouponState(couponIds)
                .compose(RxSchedulers.defaultTransformer())
                .subscribe(RxSubscribers.onNextAndError(null,
                        error -> LogUtils2.logErrorWithThrowable(error, "CouponStateUpdateViewModel update error")));
    }
}
