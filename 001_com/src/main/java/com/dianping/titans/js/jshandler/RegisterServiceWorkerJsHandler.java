/*
 * Bridge handler that registers a service worker script for a scope on the worker bound to the
 * calling page's WebView. It reads script and scope from the arguments, looks the worker up
 * through ServiceWorkerManager, then replies through jsCallback. The reply comes immediately when
 * no worker exists, or else from the register listener with a success or fail JSON string.
 */
package com.dianping.titans.js.jshandler;

import com.dianping.titans.service.ServiceWorker;
import com.dianping.titans.service.ServiceWorkerManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class RegisterServiceWorkerJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RegisterServiceWorkerJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41450a0afd48465b55cd6ebb2b59e107", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41450a0afd48465b55cd6ebb2b59e107", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30ba0a37257669c25c3d27adcc9d4193", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30ba0a37257669c25c3d27adcc9d4193", new Class[0], Void.TYPE);
            return;
        }
        // Missing arguments become empty strings and are passed to register unchanged.
        String script = jsBean().argsJson.optString("script");
        String scope = jsBean().argsJson.optString("scope");
        ServiceWorker serviceWorker = ServiceWorkerManager.getServiceWorker(jsHost().getWebView());
        // Returning here keeps register from being called on a null worker, and the page still
        // gets a fail reply.
        if (serviceWorker == null) {
            jsCallback("{\"status\":\"fail\",\"errorMsg\":\"no worker\"}");
            return;
        }
        // Argument order is scope first, then script, the reverse of the order in which they were
        // read.
        serviceWorker.register(scope, script, new ServiceWorker.IRegisterListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(String scope, int code, String errorMsg) {
                if (PatchProxy.isSupport(new Object[]{scope, new Integer(code), errorMsg}, this, changeQuickRedirect, false, "291779af0658bbb814cde2a52a5e637a", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{scope, new Integer(code), errorMsg}, this, changeQuickRedirect, false, "291779af0658bbb814cde2a52a5e637a", new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
                } else if (code == 0) {
                    RegisterServiceWorkerJsHandler.this.jsCallback("{\"status\":\"success\"}");
                } else {
                    // the error message is quoted so it cannot break out of the JSON string
                    RegisterServiceWorkerJsHandler.this.jsCallback("{\"status\":\"fail\",\"errorMsg\":" + JSONObject.quote(errorMsg) + "}");
                }
            }
        });
    }
}
