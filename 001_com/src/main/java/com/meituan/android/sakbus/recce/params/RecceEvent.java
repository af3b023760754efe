/*
 * Adapts an event JSON object to ValueParams. The value comes from eventName, the service id from
 * serviceId, and an optional meta object is wrapped as a RecceMeta.
 */
package com.meituan.android.sakbus.recce.params;

import com.google.gson.JsonObject;
import com.meituan.android.sakbus.core.param.RequestInfo;
import com.meituan.android.sakbus.core.param.ValueParams;
import com.meituan.android.sakbus.recce.utils.JsonUtils2;

public class RecceEvent extends ValueParams {

    public JsonObject json;

    public RecceEvent(JsonObject json){
        this.json = json;
        load();
    }

    @Override
    public RequestInfo getMeta() {
        // Gson's getAsJsonObject returns null when meta is absent, and then no meta is reported.
        JsonObject jMeta = json.getAsJsonObject("meta");
        if(jMeta != null){
            return new RecceMeta(jMeta);
        }
        return null;
    }

    @Override
    public String getServiceId() {
        return JsonUtils2.getStringField(json,"serviceId");
    }

    @Override
    public String createValue() {
        return JsonUtils2.getStringField(json,"eventName");
    }
}
