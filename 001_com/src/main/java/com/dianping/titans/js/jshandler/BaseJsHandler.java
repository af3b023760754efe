package com.dianping.titans.js.jshandler;

import android.content.Intent;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the bridge methods: holds the host and the call, and sends the answer back to the
 * page's callback. An answer without a status is a success.
 */
public abstract class BaseJsHandler implements JsHandler {

    /**
     * The page-side function each answer is passed to, with the call's callbackId.
     */
    public static final String CALLBACK_JS = "window.KNBBridge && window.KNBBridge.callback";

    private JsHost jsHost;
    private JsBean jsBean;

    @Override
    public void setJsHost(JsHost jsHost) {
        this.jsHost = jsHost;
    }

    @Override
    public void setJsBean(JsBean jsBean) {
        this.jsBean = jsBean;
    }

    @Override
    public JsHost jsHost() {
        return jsHost;
    }

    @Override
    public JsBean jsBean() {
        return jsBean;
    }

    @Override
    public void doExec() {
        if (isApiSupported()) {
            exec();
        } else {
            jsCallbackError(-1, "ERR_NOT_SUPPORTED");
        }
    }

    @Override
    public boolean isApiSupported() {
        return true;
    }

    @Override
    public int jsHandlerType() {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void jsCallback() {
        jsCallback(new JSONObject());
    }

    public void jsCallback(JSONObject result) {
        try {
            if (!result.has("status")) {
                result.put("status", "success");
            }
        } catch (JSONException ignored) {
        }
        jsCallback(result.toString());
    }

    /**
     * Sends a result already in JSON text.
     */
    public void jsCallback(String json) {
        if (jsHost != null && jsBean != null) {
            jsHost.loadJs(CALLBACK_JS + "(" + JSONObject.quote(jsBean.callbackId) + "," + json + ")");
        }
    }

    public void jsCallbackError(int errorCode, String errorMsg) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", "fail");
            result.put("errorCode", errorCode);
            result.put("errorMsg", errorMsg);
        } catch (JSONException ignored) {
        }
        jsCallback(result);
    }

    /**
     * The signature a handler of a business bridge carries; a base handler has none.
     */
    public String getSignature() {
        return null;
    }

    public void jsCallbackErrorMsg(String errorMsg) {
        jsCallbackError(-1, errorMsg);
    }
}
