/*
 * Copies the "orderNo" string extra from the launching Intent into RefundDetailActivity's orderNo
 * field when ARouter.getInstance().inject is called on that activity.
 */
package com.priratia.xgfe.android.kmall.view.aftersale;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefundDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
public static ChangeQuickRedirect changeQuickRedirect;

  
  public RefundDetailActivity$$ARouter$$Autowired() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ca93a41b5d7450372d489b0c325800b", 4611686018427387904L, new Class[0], Void.TYPE))
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ca93a41b5d7450372d489b0c325800b", new Class[0], Void.TYPE);
    }
  
  @Override
  public void inject(Object target) {
    // When a patch is registered in changeQuickRedirect, PatchProxy runs the patched code and the
    // injection in the else branch is skipped.
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "11cf73e5c077bf9323ee1a55552b1780", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "11cf73e5c077bf9323ee1a55552b1780", new Class[]{Object.class}, Void.TYPE);
    } else {serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed anything other than a
    // RefundDetailActivity.
    RefundDetailActivity substitute = (RefundDetailActivity)target;
    // getStringExtra gives null when the extra is absent, and the activity then finishes in
    // checkARouterValueValid.
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
    
  }}
}
