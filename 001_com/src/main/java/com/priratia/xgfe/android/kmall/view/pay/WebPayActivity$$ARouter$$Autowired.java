/*
 * Copies four string extras from the launching Intent into the matching public fields of a
 * WebPayActivity when inject is called, which the activity triggers through ARouter during
 * onCreate. Both the constructor and inject first ask PatchProxy whether a patch replaces them;
 * when inject is dispatched that way, the field copy is skipped.
 */
package com.priratia.xgfe.android.kmall.view.pay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebPayActivity$$ARouter$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public WebPayActivity$$ARouter$$Autowired() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5e4293d06b43a64a17628823ce5a9ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5e4293d06b43a64a17628823ce5a9ad", new Class[0], Void.TYPE);
    }
  }

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "8451e6c37d42fbac7688cc6ba249b8ee", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "8451e6c37d42fbac7688cc6ba249b8ee", new Class[]{Object.class}, Void.TYPE);
      return;
    }
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a WebPayActivity, or this cast throws ClassCastException.
    WebPayActivity substitute = (WebPayActivity)target;
    // getStringExtra gives null for a missing extra, so any absent key leaves its field null.
    substitute.tradeno = substitute.getIntent().getStringExtra("tradeno");
    substitute.payToken = substitute.getIntent().getStringExtra("pay_token");
    substitute.paySuccessUrl = substitute.getIntent().getStringExtra("pay_success_url");
    // The extra keyed "redr_url" fills payFailUrl.
    substitute.payFailUrl = substitute.getIntent().getStringExtra("redr_url");
  }

}
