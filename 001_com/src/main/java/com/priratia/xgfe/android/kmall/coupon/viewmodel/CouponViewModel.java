package com.priratia.xgfe.android.kmall.coupon.viewmodel;

import com.priratia.xgfe.android.kmall.cart.data.resp.CartListResponseData;
import com.priratia.xgfe.android.kmall.coupon.data.req.CartCouponUseReq;
import com.priratia.xgfe.android.kmall.coupon.data.resp.KMResCouponInfo;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

/**
 * A coupon page's requests. useCartCoupon sends the cart the coupon that changed (changedType 1
 * picks it, 2 drops it) with the coupons picked now, and answers with the cart as it then stands
 * on cartCouponResult, or with the failure on cartCouponError.
 */
public class CouponViewModel {

    public final PublishSubject<CartListResponseData> cartCouponResult = PublishSubject.create();

    public final PublishSubject<Throwable> cartCouponError = PublishSubject.create();

    private final KMallApiRepo apiRepo = KLBusinessApiService.getInstance().apiRepo();

    private final KMResCouponInfo couponInfo;

    public CouponViewModel(KMResCouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void useCartCoupon(long couponBuyerId, int changedType) {
        apiRepo.checkCartCoupon(new CartCouponUseReq(couponBuyerId, changedType, selectedCouponIds()))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(cartCouponResult::onNext, cartCouponError::onNext);
    }

    /** The picked coupons' ids, comma-joined; empty with no coupon info. */
    private String selectedCouponIds() {
        List<String> ids = new ArrayList<>();
        if (couponInfo != null) {
            for (KMResCouponInfo.Coupon coupon : couponInfo.getSelectedCoupon()) {
                ids.add(String.valueOf(coupon.couponBuyerId));
            }
        }
        return android.text.TextUtils.join(",", ids);
    }
}
