/*
 * Copies the open source and order id from the launching intent's extras into an
 * InputVerifyCodeActivity, which asks XGRouterPageInjector to inject itself in onCreate.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.XGRouterSerialization;

public class InputVerifyCodeActivity$$Route$$ParamInject implements ParamInjector {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XGRouterSerialization.getInstance()
        .getSerialization();
    // Each field's current value is the default, so a missing extra leaves that field unchanged, 0
    // when nothing set it earlier.
    InputVerifyCodeActivity rawTarget = (InputVerifyCodeActivity) target;
    rawTarget.openFrom = rawTarget.getIntent()
        .getIntExtra("key_int_open_from", rawTarget.openFrom);
    rawTarget.orderId = rawTarget.getIntent()
        .getLongExtra("key_long_order_id", rawTarget.orderId);
  }

}
