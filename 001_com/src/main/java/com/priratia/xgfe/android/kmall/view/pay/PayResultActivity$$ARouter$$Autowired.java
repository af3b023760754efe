/*
 * Copies extras of the PayResultActivity's current Intent into its public fields under the keys
 * "success", "success_title", "orderId" and "openFromHome". The activity runs it through ARouter
 * injection in onCreate and again in onNewIntent.
 */
package com.priratia.xgfe.android.kmall.view.pay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayResultActivity$$ARouter$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  private SerializationService serializationService;

  public PayResultActivity$$ARouter$$Autowired() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a14d2de0a7ddc1ee11cb8012af15d98c", 4611686018427387904L, new Class[0], void.class)) {PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a14d2de0a7ddc1ee11cb8012af15d98c", new Class[0], void.class);}
  }

  @Override
  public void inject(Object target) {
    // If PatchProxy.isSupport matches, the call goes to PatchProxy.accessDispatch and no field is
    // set.
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "7693454d989eeeac76822596cc09ca31", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "7693454d989eeeac76822596cc09ca31", new Class[]{Object.class}, void.class);
    } else {
      serializationService = ARouter.getInstance().navigation(SerializationService.class);
      PayResultActivity substitute = (PayResultActivity)target;
      // Boolean and long extras fall back to the field's current value, so a missing key leaves
      // the field unchanged. For example, a second Intent without "orderId" keeps the earlier id
      // rather than resetting it to 0.
      substitute.paySuccess = substitute.getIntent().getBooleanExtra("success", substitute.paySuccess);
      // The title has no fallback: when the extra is absent the field becomes null, even if an
      // earlier Intent set it.
      substitute.successTitle = substitute.getIntent().getStringExtra("success_title");
      substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
      substitute.openFromHome = substitute.getIntent().getBooleanExtra("openFromHome", substitute.openFromHome);
    }
  }
}
