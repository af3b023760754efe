/*
 * Records one bridge call from the web side to native and its callback: identifiers, page and
 * user-agent details, error fields and four timestamps. Callers fill it with chained setters, each
 * returning the same object, then read back derived phase durations. The timestamps mark, in
 * order, when native receives the call, starts it, finishes it, and when the front end receives
 * the result; each cost method subtracts two of them, and getBridgeTimingDetailsJsonStr packs the
 * three phase costs into JSON.
 */
package com.sankuai.titans.protocol.services.statisticInfo;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.titans.protocol.utils.JsonUtils;

public class BridgeCallBackInfo {

    static {
        PaladinLoader.record(-3248988950659294503L);
    }

    public BridgeCallBackInfo() {

    }

    private String callbackId;

    private String status;

    private String containerName;

    private String method;

    private String param;

    /**
     * 原始消息来源url
     */
    private String pageUrl;

    /**
     * 消息来源 url
     */
    private String source;

    /**
     * user-agent
     */
    private String userAgent;

    /**
     * 前端收到回调的时间
     */
    private long frontReceivedTimestamp;

    /**
     * 调用信息进入容器时间
     */
    private long nativeReceivedTimestamp;

    /**
     * 执行调用开始时间
     */
    private long nativeStartedTimestamp;

    /**
     * 执行调用完成时间
     */
    private long nativeFinishedTimestamp;

    /**
     * 错误码
     */
    private String errorCode = "";

    /**
     * 错误信息
     */
    private String errorMessage = "";

    /**
     * Private holder serialized under the JSON keys beforeExecTime, duringExecTime and
     * afterExecTime; the three costs are copied in once when it is built and do not track later
     * timestamp changes.
     */
    private class BridgeTimingDetails {

        BridgeTimingDetails(Long beforeExecTime, Long duringExecTime, Long afterExecTime) {
            beforeExecTimeCost = beforeExecTime;
            duringExecTimeCost = duringExecTime;
            afterExecTimeCost = afterExecTime;
        }

        /** 从容器接收到调用，开始执行的起始时间 **/
        @Expose
        @SerializedName("beforeExecTime")
        private Long beforeExecTimeCost;

        /** 执行过程时间 **/
        @Expose
        @SerializedName("duringExecTime")
        private Long duringExecTimeCost;

        /**  执行完成时间，到前端完成调用的起始时间 **/
        @Expose
        @SerializedName("afterExecTime")
        private Long afterExecTimeCost;
    }

    /**
     * Builds the timing holder from the three cost methods and serializes it with the serializer
     * from JsonUtils.getExcludeGson. If the output is the empty object "{}", an empty string is
     * returned instead, so callers test for "" rather than parsing an empty object. Example: costs
     * 5, 25 and 20 give those values under the three keys.
     */
    public String getBridgeTimingDetailsJsonStr() {
        BridgeTimingDetails bridgeTimingDetails = new BridgeTimingDetails(beforeExecTimeCost(), duringExecTimeCost(), afterExecTimeCost());
        String json = JsonUtils.getExcludeGson().toJson(bridgeTimingDetails);
        if (TextUtils.equals(json, "{}")) {
            json = "";
        }
        return json;
    }

    /**
     * 从容器收到前端消息至native容器开始执行之前耗时
     */
    public long beforeExecTimeCost() {
        // Example: received 1000 and started 1005 give 5. Unset timestamps stay 0, so if only the
        // received time is set this returns -1000.
        return nativeStartedTimestamp - nativeReceivedTimestamp;
    }

    /**
     * native容器执行过程中耗时
     */
    public long duringExecTimeCost() {
        // With started 1005 and finished 1030 this is 25, in the same unit as the timestamps;
        // nothing is converted here.
        return nativeFinishedTimestamp - nativeStartedTimestamp;
    }

    /**
     * 从native容器执行结果返回到前端耗时
     */
    public long afterExecTimeCost() {
        // With finished 1030 and front received 1050 this is 20.
        return frontReceivedTimestamp - nativeFinishedTimestamp;
    }

    public long totalTimeCost() {
        // Always equals the sum of the three phase costs, because the middle timestamps cancel: 5
        // + 25 + 20 = 1050 - 1000 = 50.
        return frontReceivedTimestamp - nativeReceivedTimestamp;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public String getContainerName() {
        return containerName;
    }

    /**
     * errorCode and errorMessage start as empty strings, so these getters return "" rather than
     * null unless a setter stores null.
     */
    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public long getFrontReceivedTimestamp() {
        return frontReceivedTimestamp;
    }

    public String getMethod() {
        return method;
    }

    public long getNativeFinishedTimestamp() {
        return nativeFinishedTimestamp;
    }

    public long getNativeReceivedTimestamp() {
        return nativeReceivedTimestamp;
    }

    public long getNativeStartedTimestamp() {
        return nativeStartedTimestamp;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getParam() {
        return param;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Each setter returns this, so a record can be filled in one chained expression.
     */
    public BridgeCallBackInfo setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    public BridgeCallBackInfo setContainerName(String containerName) {
        this.containerName = containerName;
        return this;
    }

    public BridgeCallBackInfo setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public BridgeCallBackInfo setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public BridgeCallBackInfo setFrontReceivedTimestamp(long frontReceivedTimestamp) {
        this.frontReceivedTimestamp = frontReceivedTimestamp;
        return this;
    }

    public BridgeCallBackInfo setMethod(String method) {
        this.method = method;
        return this;
    }

    public BridgeCallBackInfo setNativeFinishedTimestamp(long nativeFinishedTimestamp) {
        this.nativeFinishedTimestamp = nativeFinishedTimestamp;
        return this;
    }

    public BridgeCallBackInfo setNativeReceivedTimestamp(long nativeReceivedTimestamp) {
        this.nativeReceivedTimestamp = nativeReceivedTimestamp;
        return this;
    }

    public BridgeCallBackInfo setNativeStartedTimestamp(long nativeStartedTimestamp) {
        this.nativeStartedTimestamp = nativeStartedTimestamp;
        return this;
    }

    public BridgeCallBackInfo setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }

    public BridgeCallBackInfo setParam(String param) {
        this.param = param;
        return this;
    }

    public BridgeCallBackInfo setSource(String source) {
        this.source = source;
        return this;
    }

    public BridgeCallBackInfo setStatus(String status) {
        this.status = status;
        return this;
    }

    public BridgeCallBackInfo setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }
}
