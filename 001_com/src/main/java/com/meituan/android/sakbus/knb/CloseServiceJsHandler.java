/*
 * Closes a service synchronously. It parses a close envelope from the call arguments, asks BusCore
 * to close it for the host activity, and turns the returned ApiResponse2 into a JS success or
 * error.
 */
package com.meituan.android.sakbus.knb;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.b;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.core.param.ApiResponse2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CloseServiceJsHandler extends BaseJsHandler {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    b.c(3657490925198262949L);
  }

  @Override
  public void exec() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = CloseServiceJsHandler.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16662229)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16662229);
      return;
    }
    ApiResponse2 response = BusCore.getInstance().closeServiceByParam(jsHost().getActivity(), KnbEventBridge.parseCloseParams(jsBean().argsJson));
    // Putting the constant first in equals makes a null status count as failure instead of
    // throwing.
    if ("success".equals(response.status)) {
      jsCallback();
    } else {
      // response.code must be a decimal integer string, or Integer.parseInt throws
      // NumberFormatException; response.data becomes the error message.
      jsCallbackError(Integer.parseInt(response.code), response.data);
    }
  }
}
