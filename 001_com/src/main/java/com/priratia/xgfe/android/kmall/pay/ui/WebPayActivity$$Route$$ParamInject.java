/*
 * Copies a WebPayActivity's launch parameters from its Intent extras into its public fields. Five
 * strings are read by key. The close-source-page flag keeps the field's current value when that
 * extra is absent.
 */
package com.priratia.xgfe.android.kmall.pay.ui;

import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.XGRouterSerialization;

/**
 * 该类由编译器自动生成，请勿修改
 */
public class WebPayActivity$$Route$$ParamInject implements ParamInjector {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = XGRouterSerialization.getInstance().getSerialization();
    // The cast assumes the target is a WebPayActivity; any other object throws ClassCastException
    // here.
    com.priratia.xgfe.android.kmall.pay.ui.WebPayActivity substitute = (com.priratia.xgfe.android.kmall.pay.ui.WebPayActivity) target;
    substitute.tradeno = substitute.getIntent().getStringExtra("tradeno");
    substitute.payToken = substitute.getIntent().getStringExtra("pay_token");
    substitute.paySuccessUrl = substitute.getIntent().getStringExtra("pay_success_url");
    // The extra key "redr_url" fills payFailUrl, matching KEY_PAY_FAIL_URL in the activity.
    substitute.payFailUrl = substitute.getIntent().getStringExtra("redr_url");
    substitute.cancelUrl = substitute.getIntent().getStringExtra("cancel_url");
    substitute.closeSourcePage = substitute.getIntent().getBooleanExtra("close_source_page", substitute.closeSourcePage);
  }
}
