// Stand-in for the web container SDK's titans bridge base (outside code, not served; here because it answers through the
// program's bridge): the call's args are read into P, doExecAsync answers with a RespResult.
package com.sankuai.titans.protocol.jsbridge;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class DeprecatedJsBridge<P> extends BaseJsHandler {

    private static final Gson PARAM_GSON = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(JSONObject.class, (JsonDeserializer<JSONObject>) (json, type, context) -> {
                try {
                    return new JSONObject(json.toString());
                } catch (JSONException e) {
                    throw new JsonParseException(e);
                }
            })
            .create();

    /**
     * The call's args, as the page sent them.
     */
    protected JSONObject argsJson;

    @Override
    @SuppressWarnings("unchecked")
    public void exec() {
        // Kept so subclasses can still read args their param class does not cover.
        argsJson = jsBean().argsJson;
        Class<?> paramType = paramType();
        P param = null;
        // param stays null without args, or when P is Void, Object or not a plain class, so
        // doExecAsync must accept null.
        if (paramType != null && paramType != Void.class && paramType != Object.class && argsJson != null) {
            // Malformed args throw out of exec, and doExecAsync is not called.
            param = (P) PARAM_GSON.fromJson(argsJson.toString(), paramType);
        }
        doExecAsync(param);
    }

    protected abstract void doExecAsync(P param);

    public void jsCallback(RespResult result) {
        jsCallback(result.toJSON());
    }

    private Class<?> paramType() {
        // Walks up from the runtime class to the first superclass written with type arguments
        // whose raw type is this class or a subclass of it. For a class extending
        // StrictJsBridge<Foo, Bar> it takes Foo, which is StrictJsBridge's P.
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && DeprecatedJsBridge.class.isAssignableFrom((Class<?>) ((ParameterizedType) type).getRawType())) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                return arg instanceof Class ? (Class<?>) arg : null;
            }
        }
        return null;
    }
}
