/*
 * Copies the "orderNo" and "source" intent extras into the matching public fields of an
 * OnlineServiceDialogActivity. ARouter's inject call in that activity's onCreate reaches inject
 * here.
 */
package com.priratia.xgfe.android.kmall.view.onlineservice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OnlineServiceDialogActivity$$ARouter$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  private SerializationService serializationService;

  public OnlineServiceDialogActivity$$ARouter$$Autowired() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b9f478efd00bd27d5e71031f4748d96", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b9f478efd00bd27d5e71031f4748d96", new Class[0], void.class);
    }
  }

  @Override
  public void inject(Object target) {
    // If a Robust patch is installed for this method, PatchProxy runs the patch and the body below
    // is skipped.
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "771f4023c1532412e88f0fd137443797", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "771f4023c1532412e88f0fd137443797", new Class[]{Object.class}, void.class);
      return;
    }
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OnlineServiceDialogActivity substitute = (OnlineServiceDialogActivity)target;
    // getStringExtra returns null when an extra is absent. A missing "source" therefore overwrites
    // the field's "home" default with null, which onCreate then restores.
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
    substitute.source = substitute.getIntent().getStringExtra("source");
  }
}
