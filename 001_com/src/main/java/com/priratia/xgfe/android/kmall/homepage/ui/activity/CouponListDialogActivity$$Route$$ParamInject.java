/*
 * Fills CouponListDialogActivity.couponList by parsing the intent's couponList string extra into a
 * List of KMCoupon through the serialization service registered with the router. When no service
 * is registered, the field is left untouched and an error is logged instead.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.activity;

import android.util.Log;

import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.XGRouterSerialization;
import com.priratia.xgfe.android.router.utils.TypeReference;

import java.util.List;

public class CouponListDialogActivity$$Route$$ParamInject implements ParamInjector {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // Fetched on every inject rather than kept from an earlier call, so a service registered
        // later is still picked up.
        serializationService = XGRouterSerialization.getInstance().getSerialization();
        CouponListDialogActivity substitute = (CouponListDialogActivity) target;
        if (null != serializationService) {
            // The anonymous TypeReference subclass keeps the generic List<KMCoupon> type at
            // runtime so the parser can build typed elements.
            substitute.couponList = serializationService.parseObject(substitute.getIntent().getStringExtra("couponList"), new TypeReference<List<KMCoupon>>() {}.getType());
        } else {
            Log.e("Route::", "You want automatic inject the field 'couponList' in class 'CouponListDialogActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
