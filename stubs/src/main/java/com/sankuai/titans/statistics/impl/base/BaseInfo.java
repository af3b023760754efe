// Stand-in for the web container SDK's report base (outside code, not served): the fields every report sets.
package com.sankuai.titans.statistics.impl.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseInfo {
    @SerializedName("type")
    @Expose
    public String type;

    @SerializedName("code")
    @Expose
    public String code;

    @SerializedName("recordTime")
    @Expose
    public long recordTime;

    @SerializedName("message")
    @Expose
    public String message;
}
