/*
 * Describes a bridge call that is about to run and adds originalMessage to the shared bridge
 * fields. bridgeExecStart presets the type name, the code and a recordTime taken from the current
 * clock. The setters return this, so the remaining fields can be chained onto the new instance.
 */
package com.sankuai.titans.statistics.impl.bridge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BridgeCallInfo extends BridgeBaseInfo{
    @SerializedName("originalMessage")
    @Expose
    public String originalMessage;

    //Bridge执行开始
    private static final String BRIDGE_EXEC_START = "BridgeExecStart";

    // 桥即将执行
    private static final String BRIDGE_EXEC_START_CODE = "32030";

    /**
     * Bridge即将执行信息
     * @return
     */
    public static BridgeCallInfo bridgeExecStart() {
        BridgeCallInfo bridgeCallInfo = new BridgeCallInfo();
        bridgeCallInfo.type = BRIDGE_EXEC_START;
        bridgeCallInfo.code = BRIDGE_EXEC_START_CODE;
        bridgeCallInfo.recordTime = System.currentTimeMillis();
        return bridgeCallInfo;
    }

    public BridgeCallInfo setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    public BridgeCallInfo setMethod(String method) {
        this.method = method;
        return this;
    }

    /**
     * originalMessage is the only field this class adds. Unlike the fail and timing classes, it
     * has no errorCode field or setter.
     */
    public BridgeCallInfo setOriginalMessage(String originalMessage) {
        this.originalMessage = originalMessage;
        return this;
    }

    public BridgeCallInfo setParam(String param) {
        this.param = param;
        return this;
    }

    public BridgeCallInfo setSource(String source) {
        this.source = source;
        return this;
    }

    public BridgeCallInfo setStatus(String status) {
        this.status = status;
        return this;
    }

}
