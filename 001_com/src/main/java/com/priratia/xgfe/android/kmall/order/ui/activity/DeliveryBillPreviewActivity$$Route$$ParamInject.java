/*
 * Copies the launching intent's string extra stored under DeliveryBillPreviewActivity.KEY_IMG_URL
 * into the activity's public imgUrl field when the router injects parameters.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.XGRouterSerialization;

public class DeliveryBillPreviewActivity$$Route$$ParamInject implements ParamInjector {

    private SerializationService serializationService;

    public DeliveryBillPreviewActivity$$Route$$ParamInject() {
    }

    @Override
    public void inject(Object target) {
        serializationService = XGRouterSerialization.getInstance().getSerialization();
        DeliveryBillPreviewActivity substitute = (DeliveryBillPreviewActivity) target;
        // The target must be a DeliveryBillPreviewActivity or the cast throws; a missing extra
        // leaves imgUrl null.
        substitute.imgUrl = substitute.getIntent().getStringExtra(DeliveryBillPreviewActivity.KEY_IMG_URL);
    }
}
