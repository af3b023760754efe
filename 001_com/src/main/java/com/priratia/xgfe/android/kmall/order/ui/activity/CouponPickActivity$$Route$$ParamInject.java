/*
 * Fills a CouponPickActivity's fields from the Intent that launched it, reading the order preview
 * as a Parcelable and the cart item ids as a String under the keys the activity declares.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.XGRouterSerialization;

public class CouponPickActivity$$Route$$ParamInject implements ParamInjector {

    private SerializationService serializationService;


    @Override
    public void inject(Object target) {
        serializationService = XGRouterSerialization.getInstance().getSerialization();
        CouponPickActivity substitute = (CouponPickActivity)target;
        // A missing extra leaves the field null.
        substitute.goToPayOrderPreview = substitute.getIntent().getParcelableExtra("KEY_GO_TO_PAY_ORDER_PREVIEW");
        substitute.cartIdsStr = substitute.getIntent().getStringExtra("KEY_GO_TO_PAY_CART_ITEM_IDS");
    }
}
