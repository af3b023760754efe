/*
 * Follows the subscribe flow in reverse. It parses ValueParams from the arguments and asks
 * BusCore.unsubscribe. Only on success does it remove the host subscription for params.getValue()
 * and confirm to the page.
 */
package com.meituan.android.sakbus.knb;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.b;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.core.param.ApiResponse2;
import com.meituan.android.sakbus.core.param.ValueParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnsubscribeParamsJsHandler extends BaseJsHandler {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    b.c(7564099356067197674L);
  }

  @Override
  public void exec() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = UnsubscribeParamsJsHandler.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11801218)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11801218);
      return;
    }
    ValueParams params = KnbEventBridge.parseSubscribeParams(jsBean().argsJson);
    ApiResponse2 response = BusCore.getInstance().unsubscribe(params);
    // A failed BusCore unsubscribe keeps the host subscription in place. Integer.parseInt turns
    // response.code into the error code, with response.data as the message.
    if ("success".equals(response.status)) {
      jsHost().unsubscribe(params.getValue());
      jsCallback();
    } else {
      jsCallbackError(Integer.parseInt(response.code), response.data);
    }
  }
}
