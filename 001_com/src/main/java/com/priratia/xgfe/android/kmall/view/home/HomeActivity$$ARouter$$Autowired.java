/*
 * Copies launch-intent extras into a HomeActivity's routed fields when ARouter injects it. Both
 * methods first ask PatchProxy whether a patch handles the call and return early if so. Otherwise
 * inject fetches the serialization service and fills openIndex and routeUrl from the "index" and
 * "KEY_ROUTE_URL" extras.
 */
package com.priratia.xgfe.android.kmall.view.home;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomeActivity$$ARouter$$Autowired implements ISyringe {
  /**
   * Static hook that every PatchProxy.isSupport check reads; while no patch claims a call, each
   * method runs its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private SerializationService serializationService;

  public HomeActivity$$ARouter$$Autowired() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71cff4755816e2bddc0d85d907d10ac6", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71cff4755816e2bddc0d85d907d10ac6", new Class[0], void.class);
      return;
    }
  }

  @Override
  public void inject(Object target) {
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "3fd741802beb5e1a107ba0199b9ecff9", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "3fd741802beb5e1a107ba0199b9ecff9", new Class[]{Object.class}, void.class);
      return;
    }
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeActivity substitute = (HomeActivity)target;
    // The current openIndex is the default, so an intent without "index" keeps the field's
    // initializer value, 0 on a fresh activity.
    substitute.openIndex = substitute.getIntent().getIntExtra("index", substitute.openIndex);
    substitute.routeUrl = substitute.getIntent().getStringExtra("KEY_ROUTE_URL");
  }
}
