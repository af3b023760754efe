/*
 * Describes a failed bridge callback. bridgeCallbackFailure creates an instance preset with the
 * type name, the code and the current time. The chained setters then fill in the bridge fields and
 * return this, so the calls can be strung together. isBridgeCallbackFail lets a caller test a
 * status string before building a report.
 */
package com.sankuai.titans.statistics.impl.bridge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BridgeCallFailInfo extends BridgeBaseInfo {
    //Bridge回调失败
    private static final String BRIDGE_CALLBACK_FAILURE = "BridgeCallbackFailure";

    // WebView的Bridge回调为失败
    private static final String BRIDGE_CALLBACK_FAILURE_CODE = "12200";

    private static final String BRIDGE_STATUS_FAIL = "fail";

    //Bridge回调错误码
    @SerializedName("errorCode")
    @Expose
    public String errorCode;

    public static BridgeCallFailInfo bridgeCallbackFailure() {
        BridgeCallFailInfo bridgeCallFailInfo = new BridgeCallFailInfo();
        bridgeCallFailInfo.type = BRIDGE_CALLBACK_FAILURE;
        bridgeCallFailInfo.code = BRIDGE_CALLBACK_FAILURE_CODE;
        bridgeCallFailInfo.recordTime = System.currentTimeMillis();
        return bridgeCallFailInfo;
    }


    /**
     * The constant is the receiver of equals, so a null status returns false instead of throwing;
     * only the exact lowercase "fail" matches.
     */
    public static boolean isBridgeCallbackFail(String status) {
        return BRIDGE_STATUS_FAIL.equals(status);
    }



    public BridgeCallFailInfo setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    public BridgeCallFailInfo setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    /**
     * Writes the inherited message field, since this class has no errorMessage field of its own.
     */
    public BridgeCallFailInfo setErrorMessage(String errorMessage) {
        this.message = errorMessage;
        return this;
    }

    public BridgeCallFailInfo setMethod(String method) {
        this.method = method;
        return this;
    }

    public BridgeCallFailInfo setParam(String param) {
        this.param = param;
        return this;
    }

    public BridgeCallFailInfo setSource(String source) {
        this.source = source;
        return this;
    }

    public BridgeCallFailInfo setStatus(String status) {
        this.status = status;
        return this;
    }
}
