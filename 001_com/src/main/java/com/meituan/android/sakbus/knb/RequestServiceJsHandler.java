/*
 * Requests a service for the page. It passes the host activity, a KnbServiceCall parsed from the
 * arguments, and a new KnbEventBridge for the same host to BusCore.requestService, so bus events
 * sent to that listener are published to this page. It then answers the call from the returned
 * ApiResponse2.
 */
package com.meituan.android.sakbus.knb;

import android.util.Log;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.b;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.core.param.ApiResponse2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class RequestServiceJsHandler extends BaseJsHandler {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    b.c(8710963933812843063L);
  }

  @Override
  public void exec() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = RequestServiceJsHandler.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3895612)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3895612);
      return;
    }
    ApiResponse2 response = BusCore.getInstance().requestService(KnbEventBridge.getActivity(jsHost()), KnbEventBridge.parseRequestParams(jsBean().argsJson), new KnbEventBridge(jsHost()));
    // On success the page gets both code and data as a JSON object. If building that object
    // throws, the page gets code 500 with the stack trace appended to internal error.
    if ("success".equals(response.status)) {
      try {
        JSONObject object = new JSONObject();
        object.put("code", response.code);
        object.put("data", response.data);
        jsCallback(object);
      } catch (Exception e) {
        jsCallbackError(500, "internal error" + Log.getStackTraceString(e));
      }
    } else {
      jsCallbackError(Integer.parseInt(response.code), response.data);
    }
  }
}
