/*
 * Reads an error JSON object into ServiceInfo2's three values: the code field feeds
 * createServiceName, data feeds createToken and message feeds createVersion. json is set before
 * load() because these overrides read it.
 */
package com.meituan.android.sakbus.recce.params;

import com.google.gson.JsonObject;
import com.meituan.android.sakbus.core.param.ServiceInfo2;
import com.meituan.android.sakbus.recce.utils.JsonUtils2;

public class RecceError extends ServiceInfo2 {

    public JsonObject json;

    public RecceError(JsonObject json) {
        this.json = json;
        load();
    }

    @Override
    public String createServiceName() {
        return JsonUtils2.getStringField(json, "code");
    }

    @Override
    public String createToken() {
        return JsonUtils2.getStringField(json, "data");
    }

    @Override
    public String createVersion() {
        return JsonUtils2.getStringField(json, "message");
    }
}
