/*
 * Subscribes the page to a bus value. It parses the arguments into ValueParams and registers them
 * with BusCore.subscribe. Only when that succeeds does it register this handler with the JS host
 * under params.getValue() and confirm to the page.
 */
package com.meituan.android.sakbus.knb;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.b;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.core.param.ApiResponse2;
import com.meituan.android.sakbus.core.param.ValueParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SubscribeParamsJsHandler extends BaseJsHandler {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    b.c(6426745637634277894L);
  }

  @Override
  public void exec() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = SubscribeParamsJsHandler.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2659359)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2659359);
      return;
    }
    ValueParams params = KnbEventBridge.parseSubscribeParams(jsBean().argsJson);
    ApiResponse2 response = BusCore.getInstance().subscribe(params);
    // Host registration comes after the BusCore check, so a rejected subscription leaves the host
    // untouched. The error reports response.code, which must parse as an integer.
    if ("success".equals(response.status)) {
      jsHost().subscribe(params.getValue(), this);
      jsCallback();
    } else {
      jsCallbackError(Integer.parseInt(response.code), response.data);
    }
  }
}
