/*
 * Answers the page's environment query synchronously by handing whatever BusCore.getEnv returns
 * straight to jsCallback. There is no error path.
 */
package com.meituan.android.sakbus.knb;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.b;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GetEnvJsHandler extends BaseJsHandler {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    b.c(-4590926053865546750L);
  }

  @Override
  public void exec() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = GetEnvJsHandler.changeQuickRedirect;
    // If PatchProxy supports this method id, the dispatched body replaces the lookup entirely.
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 670485)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 670485);
      return;
    }
    jsCallback(BusCore.getInstance().getEnv());
  }
}
