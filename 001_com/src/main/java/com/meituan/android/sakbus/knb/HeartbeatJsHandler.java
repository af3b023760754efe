/*
 * Handles a heartbeat from the page. It builds a KnbHeader from the call arguments, hands it to
 * BusCore.heartBeat, and turns the boolean result into a JS success or error.
 */
package com.meituan.android.sakbus.knb;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.b;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.knb.param.KnbHeader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HeartbeatJsHandler extends BaseJsHandler {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    b.c(8480767347369973504L);
  }

  @Override
  public void exec() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = HeartbeatJsHandler.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1035843)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1035843);
      return;
    }
    // The header is built directly from argsJson, not through the null-returning parseBootParams.
    KnbHeader header = new KnbHeader(jsBean().argsJson);
    if (BusCore.getInstance().heartBeat(header)) {
      jsCallback();
    } else {
      // A false heartbeat is always reported as code 500 with a fixed message.
      jsCallbackError(500, "no heartbeat");
    }
  }
}
