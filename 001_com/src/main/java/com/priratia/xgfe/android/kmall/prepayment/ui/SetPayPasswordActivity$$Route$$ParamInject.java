/*
 * Copies the TEL_PHONE string extra from the activity's launching intent into
 * SetPayPasswordActivity.telPhoneStr whenever inject is called with that activity.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.XGRouterSerialization;

public class SetPayPasswordActivity$$Route$$ParamInject implements ParamInjector {

    private SerializationService serializationService;

    public SetPayPasswordActivity$$Route$$ParamInject() {
    }

    @Override
    public void inject(Object target) {
        serializationService = XGRouterSerialization.getInstance().getSerialization();
        // The target must be a SetPayPasswordActivity, or the cast throws ClassCastException.
        SetPayPasswordActivity substitute = (SetPayPasswordActivity) target;
        // getStringExtra returns null when the extra is absent, so telPhoneStr can be null here.
        substitute.telPhoneStr = substitute.getIntent().getStringExtra("TEL_PHONE");
    }
}
