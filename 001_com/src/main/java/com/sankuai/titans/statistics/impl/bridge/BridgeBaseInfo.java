/*
 * Adds to BaseInfo the bridge call fields shared by the bridge report classes. Each one is a
 * public string that Gson writes under its @SerializedName, and it is kept when Gson is set to
 * include only @Expose fields.
 */
package com.sankuai.titans.statistics.impl.bridge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sankuai.titans.statistics.impl.base.BaseInfo;

public class BridgeBaseInfo extends BaseInfo {
    @SerializedName("callbackId")
    @Expose
    public String callbackId;

    //命令字段
    @SerializedName("method")
    @Expose
    public String method;

    //参数信息
    @SerializedName("param")
    @Expose
    public String param;
    //Bridge调用来源
    @SerializedName("source")
    @Expose
    public String source;

    //Bridge状态码字段
    @SerializedName("status")
    @Expose
    public String status;

}
