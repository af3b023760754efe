/*
 * Injector that ARouter.getInstance().inject uses for LoginActivity: inject casts the target and
 * copies the boolean intent extra "finishToHome" onto its isFinishToHome field. A missing extra
 * leaves the field's current value in place.
 */
package com.priratia.xgfe.android.kmall.view.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  private SerializationService serializationService;

  public LoginActivity$$ARouter$$Autowired() {
      // The constructor does nothing unless PatchProxy.isSupport routes it to accessDispatch.
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7efb516cdf476ee905b5dc72d56fcda8", 4611686018427387904L, new Class[0], Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7efb516cdf476ee905b5dc72d56fcda8", new Class[0], Void.TYPE);
      }
  }

  @Override
  public void inject(Object target) {
      if (!PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "014bc8c1ae0a82ccea74a19f8e8a7d3d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
          serializationService = ARouter.getInstance().navigation(SerializationService.class);
          // target must be a LoginActivity, or this cast throws ClassCastException.
          LoginActivity substitute = (LoginActivity)target;
          // The field's own value is the default, so an intent without the extra keeps false, and
          // one carrying finishToHome=true sets it to true.
          substitute.isFinishToHome = substitute.getIntent().getBooleanExtra("finishToHome", substitute.isFinishToHome);
      } else {
          PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "014bc8c1ae0a82ccea74a19f8e8a7d3d", new Class[]{Object.class}, Void.TYPE);
      }
  }
}
