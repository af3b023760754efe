/*
 * Handles the page's boot call. It gets the host activity and a KnbHeader built from the call
 * arguments, asks BusCore to boot asynchronously, and answers the page when the BusCallback fires.
 */
package com.meituan.android.sakbus.knb;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.b;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.protocol.callback.BusCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BootJsHandler extends BaseJsHandler {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    b.c(202564496070468937L);
  }

  @Override
  public void exec() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = BootJsHandler.changeQuickRedirect;
    // When PatchProxy reports support for this method id, the dispatched body runs instead and no
    // boot request is sent.
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6854556)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6854556);
    } else {
      BusCore.getInstance().boot(KnbEventBridge.getActivity(jsHost()), KnbEventBridge.parseBootParams(jsBean().argsJson), new BusCallback() {
        @Override
        public void onSuccess(String data) {
          // The boot result string is dropped, so the page only learns that boot succeeded.
          BootJsHandler.this.jsCallback();
        }

        @Override
        public void onFailure(String serviceId, int code, String msg) {
          // serviceId is not forwarded; only the code and message reach the page.
          BootJsHandler.this.jsCallbackError(code, msg);
        }
      });
    }
  }
}
