/*
 * Turns a method-call JSON object into a MethodCall. methodName, serviceId and the args array feed
 * the matching overrides, and an optional meta object becomes a RecceMeta.
 */
package com.meituan.android.sakbus.recce.params;

import com.google.gson.JsonObject;
import com.meituan.android.sakbus.core.param.MethodCall;
import com.meituan.android.sakbus.core.param.RequestInfo;
import com.meituan.android.sakbus.recce.utils.JsonUtils2;

public class RecceRequest extends MethodCall {

    public JsonObject json;

    public RecceRequest(JsonObject json) {
        this.json = json;
        load();
    }

    @Override
    public RequestInfo getMeta() {
        // An absent meta yields null from getAsJsonObject, so no meta is returned.
        JsonObject jMeta = json.getAsJsonObject("meta");
        if (jMeta != null) {
            return new RecceMeta(jMeta);
        }
        return null;
    }

    @Override
    public Object[] createArgs() {
        // When args is absent, getAsJsonArray yields null, and that null is passed to
        // jsonArrayToObjects unchanged.
        return JsonUtils2.jsonArrayToObjects(json.getAsJsonArray("args"));
    }

    @Override
    public String getServiceId() {
        return JsonUtils2.getStringField(json, "serviceId");
    }

    @Override
    public String createMethodName() {
        return JsonUtils2.getStringField(json, "methodName");
    }
}
