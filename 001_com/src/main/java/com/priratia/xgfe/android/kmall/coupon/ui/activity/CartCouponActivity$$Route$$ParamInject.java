/*
 * Copies the parcelable "coupon_info" extra from the launching intent into a CartCouponActivity's
 * couponInfo field.
 */
package com.priratia.xgfe.android.kmall.coupon.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.coupon.data.resp.KMResCouponInfo;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.RouterFactory;
import com.priratia.xgfe.android.router.SerializationService;

public class CartCouponActivity$$Route$$ParamInject implements Injector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object object) {
        serializationService = RouterFactory.getInstance().getSerializationService();
        CartCouponActivity cartCouponActivity = (CartCouponActivity) object;
        // The cast assumes the injected object is a CartCouponActivity, and any other type throws
        // ClassCastException; if the intent has no "coupon_info" extra, couponInfo is set to null.
        cartCouponActivity.couponInfo = (KMResCouponInfo) cartCouponActivity.getIntent().getParcelableExtra("coupon_info");
    }
}
