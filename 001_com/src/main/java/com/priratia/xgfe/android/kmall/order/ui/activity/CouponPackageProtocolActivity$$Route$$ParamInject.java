/*
 * Copies the protocol_title and protocol_key string extras from the target activity's launching
 * intent into its matching fields. inject casts obj without checking, so it must receive a
 * CouponPackageProtocolActivity or it throws ClassCastException.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.JsonParser2;
import com.priratia.xgfe.android.router.RouterFactory;

public class CouponPackageProtocolActivity$$Route$$ParamInject implements Injector {

  public JsonParser2 serializationService;

  @Override public void inject(Object obj) {
    if (PatchProxy.isSupport(new Object[]{obj},this,changeQuickRedirect,2965505)){
    	PatchProxy.accessDispatch(new Object[]{obj},this,changeQuickRedirect,2965505);
		return;
	}
    serializationService = RouterFactory.getInstance().getSerializationService();
    CouponPackageProtocolActivity substitute = (CouponPackageProtocolActivity) obj;
    substitute.protocolTitle = substitute.getIntent().getStringExtra("protocol_title");
    // getStringExtra yields null for an absent key, so a missing protocol_key leaves protocolKey
    // null, which onCreate treats as empty and finishes.
    substitute.protocolKey = substitute.getIntent().getStringExtra("protocol_key");
  }

	public static ChangeQuickRedirect changeQuickRedirect;
}
