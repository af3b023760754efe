/*
 * Maps the tracing fields of a meta JSON object onto RequestInfo's slots: feStartTimestamp becomes
 * the path, sourcePackage the body, sourceType the method, sourceVersion the header and traceId
 * the host. Anyone reading path or host from this object gets these tracing values.
 */
package com.meituan.android.sakbus.recce.params;

import com.google.gson.JsonObject;
import com.meituan.android.sakbus.core.param.RequestInfo;
import com.meituan.android.sakbus.recce.utils.JsonUtils2;

public class RecceMeta extends RequestInfo {

    public JsonObject json;

    public RecceMeta(JsonObject json) {
        // json must be stored before load() because every override below reads it.
        this.json = json;
        load();
    }

    @Override
    public String createPath() {
        return JsonUtils2.getStringField(json, "feStartTimestamp");
    }

    @Override
    public String createBody() {
        return JsonUtils2.getStringField(json, "sourcePackage");
    }

    @Override
    public String createMethod() {
        return JsonUtils2.getStringField(json, "sourceType");
    }

    @Override
    public String createHeader() {
        return JsonUtils2.getStringField(json, "sourceVersion");
    }

    @Override
    public String createHost() {
        return JsonUtils2.getStringField(json, "traceId");
    }
}
