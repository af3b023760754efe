/*
 * Fills an OrderDetailActivity's five annotated fields from its launching intent. The long and
 * boolean fields use their current value as the default, so an absent extra leaves them as they
 * were. The two string fields become null when their extra is missing.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.JsonParser2;
import com.priratia.xgfe.android.router.RouterFactory;

public class OrderDetailActivity$$Route$$ParamInject implements Injector {

  public JsonParser2 serializationService;

  @Override public void inject(Object obj) {
    if (PatchProxy.isSupport(new Object[]{obj},this,changeQuickRedirect,12469669)){
    	PatchProxy.accessDispatch(new Object[]{obj},this,changeQuickRedirect,12469669);
		return;
	}
    serializationService = RouterFactory.getInstance().getSerializationService();
    // The unchecked cast means inject throws ClassCastException for any object that is not an
    // OrderDetailActivity.
    OrderDetailActivity substitute = (OrderDetailActivity) obj;
    // For example, with no orderId extra and the field still at its initial 0, orderId stays 0.
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
    substitute.performBuyAgain = substitute.getIntent().getBooleanExtra("key_perform_buy_again", substitute.performBuyAgain);
    substitute.openHomeWhenBack = substitute.getIntent().getBooleanExtra("key_open_home_when_back", substitute.openHomeWhenBack);
    substitute.orderCategory = substitute.getIntent().getStringExtra("orderCategory");
    substitute.splitOrderNo = substitute.getIntent().getStringExtra("splitOrderNo");
  }

	public static ChangeQuickRedirect changeQuickRedirect;
}
