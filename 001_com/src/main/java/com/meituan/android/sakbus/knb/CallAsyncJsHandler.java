/*
 * Sends the page's asynchronous call to BusCore.callAsync with the host activity and a KnbRequest
 * parsed from the arguments. The BusCallback outcome is then relayed as a JS success or error.
 */
package com.meituan.android.sakbus.knb;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.b;
import com.meituan.android.sakbus.core.BusCore;
import com.meituan.android.sakbus.protocol.callback.BusCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class CallAsyncJsHandler extends BaseJsHandler {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    b.c(-8764538812596863962L);
  }

  @Override
  public void exec() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = CallAsyncJsHandler.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1118223)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1118223);
    } else {
      // A missing argument object gives a null request, which is passed to BusCore unchanged.
      BusCore.getInstance().callAsync(KnbEventBridge.getActivity(jsHost()), KnbEventBridge.parseCallAsyncParams(jsBean().argsJson), new BusCallback() {
        @Override
        public void onSuccess(String data) {
          JSONObject object = new JSONObject();
          try {
            // The result string goes under the key data. A null data makes JSONObject.put remove
            // the key, so the page gets an empty object. Any put failure is swallowed, so the
            // callback still fires.
            object.put("data", data);
          } catch (Exception e) {
          }
          CallAsyncJsHandler.this.jsCallback(object);
        }

        @Override
        public void onFailure(String serviceId, int code, String msg) {
          CallAsyncJsHandler.this.jsCallbackError(code, msg);
        }
      });
    }
  }
}
