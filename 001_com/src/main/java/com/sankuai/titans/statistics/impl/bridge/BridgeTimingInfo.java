/*
 * Describes one bridge call for timing and adds an errorCode field to the shared bridge fields.
 * bridgeTiming presets the type name, the code and a recordTime from the current clock. The
 * setters return this so callers can chain the rest, and setErrorMessage writes the inherited
 * message field.
 */
package com.sankuai.titans.statistics.impl.bridge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BridgeTimingInfo extends BridgeBaseInfo {

    //Bridge调用耗时，用于Bridge耗时打点
    private static final String BRIDGE_TIME = "NativeBridgeTime";
    private static final String BRIDGE_TIME_CODE = "42000";


    /**
     * recordTime is read when bridgeTiming is called, so it marks when the object was made.
     */
    public static BridgeTimingInfo bridgeTiming() {
        BridgeTimingInfo bridgeTimingInfo = new BridgeTimingInfo();
        bridgeTimingInfo.type = BRIDGE_TIME;
        bridgeTimingInfo.code = BRIDGE_TIME_CODE;
        bridgeTimingInfo.recordTime = System.currentTimeMillis();
        return bridgeTimingInfo;
    }

    //Bridge回调错误码
    @SerializedName("errorCode")
    @Expose
    public String errorCode;

    public BridgeTimingInfo setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    public BridgeTimingInfo setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public BridgeTimingInfo setErrorMessage(String errorMessage) {
        this.message = errorMessage;
        return this;
    }

    public BridgeTimingInfo setMethod(String method) {
        this.method = method;
        return this;
    }

    public BridgeTimingInfo setParam(String param) {
        this.param = param;
        return this;
    }

    public BridgeTimingInfo setSource(String source) {
        this.source = source;
        return this;
    }

    public BridgeTimingInfo setStatus(String status) {
        this.status = status;
        return this;
    }
}
