/*
 * JavaScript bridge handler that gives a web page the one-key login pre-login result. exec needs a
 * host with an Activity, builds a JSON object whose "result" key holds the manager's pre-login
 * result, and passes it to jsCallback. getSignature returns a fixed signature string.
 */
package com.meituan.passport.onekeylogin.jsbridge;

import android.app.Activity;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.b;
import com.meituan.passport.onekeylogin.OneKeyLoginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务页面获取预登录信息
 */
public class GetPreLoginJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(-7534819394064384560L);
    }
    @Override
    public void exec() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14098541)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14098541);
            return;
        }
        // With no host or no activity exec returns without calling back, so the page gets no
        // response.
        if (jsHost() == null) {
            return;
        }
        Activity activity = jsHost().getActivity();

        if (activity == null) {
            return;
        }

        JSONObject result = new JSONObject();
        try {
            // In the main process the result is read only when the manager reports it is
            // available; in any other process it is read without that check.
            if (ProcessUtils.isMainProcess(activity)) {
                if (OneKeyLoginManager.INSTANCE.isAvailable()) {
                    result.put("result", OneKeyLoginManager.INSTANCE.getPreLoginResult());
                } else {
                    // Android's org.json put with a null value removes the key, so the page
                    // receives an object without "result" here.
                    result.put("result", null);
                }
            } else {
                result.put("result", OneKeyLoginManager.INSTANCE.getPreLoginResult());
            }
        } catch (JSONException ignored) {
        }

        // A JSONException is swallowed above, so the callback still fires with whatever was put
        // before it.
        jsCallback(result);
    }

    @Override
    public String getSignature() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16687992)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16687992);
        }
        return "p+jfd98mvTqMJU+xpsnxaZRM1xPjC6C9DhIr+QaHsF8ryFqJQ6dUYmHnv0oXDhNq2T8os/8ygRO/FOvuwZY7EA==";
    }
}
