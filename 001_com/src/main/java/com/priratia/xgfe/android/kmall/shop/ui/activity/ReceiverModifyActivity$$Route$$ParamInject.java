/*
 * Copies the address id passed in the launching Intent into a ReceiverModifyActivity, implementing
 * the router's ParamInjector contract; it also fetches the router's serialization service into a
 * field.
 */
package com.priratia.xgfe.android.kmall.shop.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.XGRouterSerialization;

public class ReceiverModifyActivity$$Route$$ParamInject implements ParamInjector {

  public static ChangeQuickRedirect changeQuickRedirect;

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    Object[] objArr = {target};
    ChangeQuickRedirect changeQuickRedirect = ReceiverModifyActivity$$Route$$ParamInject.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "858ff718082f541347e2f88ee86f0085", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "858ff718082f541347e2f88ee86f0085");
      return;
    }
    serializationService = XGRouterSerialization.getInstance().getSerialization();
    ReceiverModifyActivity substitute = (ReceiverModifyActivity)target;
    // The current field value is the default, so without a KEY_ADDRESS extra selectedPoiAddressId
    // keeps what it had, which is 0 for a freshly created activity; the key matches
    // KEY_POI_ADDRESS_ID.
    substitute.selectedPoiAddressId = substitute.getIntent().getLongExtra("KEY_ADDRESS", substitute.selectedPoiAddressId);
  }
}
