/*
 * Sets WebPayResultActivity.url from the "url" extra of the activity's current Intent. The
 * activity calls it through ARouter.getInstance().inject(this) at the start of onCreate.
 */
package com.priratia.xgfe.android.kmall.view.pay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebPayResultActivity$$ARouter$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  private SerializationService serializationService;

  public WebPayResultActivity$$ARouter$$Autowired() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "750999b21a0231dbba55f4f02c94d2be", 4611686018427387904L, new Class[0], void.class)) {PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "750999b21a0231dbba55f4f02c94d2be", new Class[0], void.class);}
  }

  @Override
  public void inject(Object target) {
    // A PatchProxy match dispatches the call and skips the assignment, leaving url as it was.
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "fedf54c3c4367cc34178c25553d4aa79", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "fedf54c3c4367cc34178c25553d4aa79", new Class[]{Object.class}, void.class);
    } else {
      serializationService = ARouter.getInstance().navigation(SerializationService.class);
      // The cast throws ClassCastException for any other target type.
      WebPayResultActivity substitute = (WebPayResultActivity)target;
      // There is no fallback value: a missing extra sets url to null, which WebPayResultActivity
      // treats the same as an empty string.
      substitute.url = substitute.getIntent().getStringExtra("url");
    }
  }
}
