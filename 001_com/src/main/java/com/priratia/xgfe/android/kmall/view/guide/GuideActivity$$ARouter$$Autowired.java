/*
 * Fills GuideActivity's routeUrl from the launching intent and fetches the SerializationService
 * from ARouter when injection reaches this class. GuideActivity.onCreate starts that by calling
 * ARouter.getInstance().inject(this).
 */
package com.priratia.xgfe.android.kmall.view.guide;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GuideActivity$$ARouter$$Autowired implements ISyringe {

  public static ChangeQuickRedirect changeQuickRedirect;

  private SerializationService serializationService;

  public GuideActivity$$ARouter$$Autowired() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cab9c7220a426f3f6399713a50f548b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cab9c7220a426f3f6399713a50f548b1", new Class[0], Void.TYPE);
    }
  }

  @Override
  public void inject(Object target) {
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "f89720fed4b0a1c6b6018e7f68dfbb2d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "f89720fed4b0a1c6b6018e7f68dfbb2d", new Class[]{Object.class}, Void.TYPE);
      return;
    }

    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if the target is anything but a GuideActivity.
    GuideActivity substitute = (GuideActivity) target;
    // getStringExtra gives null when the extra is missing, so routeUrl is null in that case; the
    // key matches the @Autowired name on the field.
    substitute.routeUrl = substitute.getIntent().getStringExtra("KEY_ROUTE_URL");
  }
}
