package com.priratia.xgfe.android.kmall.coupon.viewmodel;

import android.text.TextUtils;

import com.priratia.xgfe.android.kmall.cart.data.resp.CartListResponseData;
import com.priratia.xgfe.android.kmall.coupon.data.req.CartCouponUseReq;
import com.priratia.xgfe.android.kmall.coupon.data.resp.KMResCouponInfo;
import com.priratia.xgfe.android.kmall.order.data.bean.PaymentBean;
import com.priratia.xgfe.android.kmall.order.data.req.CouponPackageReq;
import com.priratia.xgfe.android.kmall.order.data.req.KMReqPreviewCalculate;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.DeliveryTimeVo;
import com.priratia.xgfe.android.kmall.repo.http.KMResCalculate;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

/**
 * A coupon page's requests. useCartCoupon sends the cart the coupon that changed (changedType 1
 * picks it, 2 drops it) with the coupons picked now, and answers with the cart as it then stands
 * on cartCouponResult, or with the failure on cartCouponError. useOrderCoupon does the same for
 * the confirm-order preview: the back end works the preview out again with the coupon
 * (api/cart/preview/calculate) and answers on orderCalculateResult, or orderCalculateError.
 */
public class CouponViewModel {

    public final PublishSubject<CartListResponseData> cartCouponResult = PublishSubject.create();

    public final PublishSubject<Throwable> cartCouponError = PublishSubject.create();

    /** The order preview recalculated with the coupon. */
    public final PublishSubject<KMResCalculate.Data> orderCalculateResult = PublishSubject.create();

    public final PublishSubject<Throwable> orderCalculateError = PublishSubject.create();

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
        return TextUtils.join(",", ids);
    }

    public void useOrderCoupon(String cartIds, long couponBuyerId, int operationType, DeliveryTimeVo deliveryTime,
            CouponPackageReq couponPackage, PaymentBean payment) {
        KMReqPreviewCalculate req = KMReqPreviewCalculate.createForCouponChange(cartIds, couponBuyerId, operationType,
                selectedCouponIds(), deliveryTime, couponPackage, payment);
        req.setOperateSource(KMReqPreviewCalculate.OperateSource.USE_COUPON);
        apiRepo.calculateOrderPreview(req)
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(res -> orderCalculateResult.onNext(res.data), orderCalculateError::onNext);
    }
}
