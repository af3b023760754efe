/*
 * Forwards a JS message to PublishCenter, with the parsed type as the channel and the data JSON as
 * the payload. It sends no callback of its own.
 */
package com.sankuai.titans.jsbridges.base.knb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sankuai.titans.protocol.jsbridge.StrictJsBridge;
import com.sankuai.titans.protocol.utils.PublishCenter;

import org.json.JSONObject;

public class PostMessageJsHandler extends StrictJsBridge<PostMessageJsHandler.PostMessageParam, Void> {

    @Override
    protected void doExecAsync(PostMessageParam param) {
        PublishCenter.getInstance().publish(param.type, param.data);
    }

    /**
     * Gson fills these fields from the "type" and "data" keys of the call's arguments.
     */
    public static class PostMessageParam {
        @SerializedName("type") @Expose
        String type;

        @SerializedName("data") @Expose
        JSONObject data;
    }
}
