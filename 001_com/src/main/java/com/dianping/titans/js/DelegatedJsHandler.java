// Stand-in for the web container SDK's delegated handler (outside code, not served): a bridge method that a performer answers;
// args() reads the call into A, and the performer answers through this handler as its delegate.
package com.dianping.titans.js;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titansmodel.ReadWriteJSON;
import com.dianping.titansmodel.apimodel.InitAPIModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;

public abstract class DelegatedJsHandler<A extends InitAPIModel, R> extends BaseJsHandler implements IJSHandlerDelegate<R> {

    private A args;

    @SuppressWarnings("unchecked")
    public A args() {
        if (args == null) {
            try {
                ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
                args = ((Class<A>) type.getActualTypeArguments()[0]).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            args.initParamWithJSON(jsBean().argsJson);
        }
        return args;
    }

    /**
     * A performer's method is answered while the app has a performer.
     */
    @Override
    public boolean isApiSupported() {
        return BridgeManager.getJSBPerformer() != null;
    }

    @Override
    public void successCallback(R result) {
        jsCallback(toJson(result, "success"));
    }

    @Override
    public void failCallback(R result) {
        jsCallback(toJson(result, "fail"));
    }

    @Override
    public JsHost getJsHost() {
        return jsHost();
    }

    private static JSONObject toJson(Object result, String status) {
        JSONObject json = result instanceof ReadWriteJSON ? ((ReadWriteJSON) result).writeToJSON() : new JSONObject();
        try {
            if (!json.has("status")) {
                json.put("status", status);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
