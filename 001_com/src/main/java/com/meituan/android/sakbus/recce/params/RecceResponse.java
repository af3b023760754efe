/*
 * Reads a response JSON object as ChannelParams. The service id comes from its field, meta is
 * wrapped as a RecceMeta, and the channel is a RecceError built from the nested error object, so
 * it carries that error's code, data and message.
 */
package com.meituan.android.sakbus.recce.params;

import com.google.gson.JsonObject;
import com.meituan.android.sakbus.core.param.ChannelParams;
import com.meituan.android.sakbus.core.param.RequestInfo;
import com.meituan.android.sakbus.core.param.ServiceInfo2;
import com.meituan.android.sakbus.recce.utils.JsonUtils2;

public class RecceResponse extends ChannelParams {

    public JsonObject json;

    public RecceResponse(JsonObject json) {
        this.json = json;
        load();
    }

    @Override
    public RequestInfo getMeta() {
        JsonObject jMeta = json.getAsJsonObject("meta");
        if (jMeta != null) {
            return new RecceMeta(jMeta);
        }
        return null;
    }

    @Override
    public ServiceInfo2 createChannel() {

        // With no error object there is no channel, and null is returned.
        JsonObject jError = json.getAsJsonObject("error");
        if (jError != null) {
            return new RecceError(jError);
        }

        return null;
    }

    @Override
    public String getServiceId() {

        return JsonUtils2.getStringField(json, "serviceId");
    }
}
