/*
 * Copies launch extras into a GoodsDetailActivity: inject casts its target to that activity and
 * reads csuId, openSource and fromWeb from the activity's current intent under the keys csuCode,
 * openSource and fromWeb. Each read passes the field's present value as the default, so an absent
 * extra leaves the field unchanged; for example, a missing csuCode on first launch keeps csuId at
 * 0.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GoodsDetailActivity$$ARouter$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  private SerializationService serializationService;

  public GoodsDetailActivity$$ARouter$$Autowired() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b98c076fec12aa3dac93e9386df54183", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b98c076fec12aa3dac93e9386df54183", new Class[0], Void.TYPE);
    }
  }

  @Override
  public void inject(Object target) {
    // When PatchProxy.isSupport accepts the call for changeQuickRedirect, the arguments go to
    // accessDispatch and the field injection below is skipped.
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "f3d49d06f5c0a1701552749597ca4d2a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "f3d49d06f5c0a1701552749597ca4d2a", new Class[]{Object.class}, Void.TYPE);
      return;
    }
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsDetailActivity substitute = (GoodsDetailActivity)target;
    substitute.csuId = substitute.getIntent().getLongExtra("csuCode", substitute.csuId);
    substitute.openSource = substitute.getIntent().getIntExtra("openSource", substitute.openSource);
    substitute.fromWeb = substitute.getIntent().getBooleanExtra("fromWeb", substitute.fromWeb);
  }
}
