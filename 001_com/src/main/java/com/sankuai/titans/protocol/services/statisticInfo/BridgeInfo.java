/*
 * Mutable record describing an incoming bridge call: callback id, container name, method,
 * parameter, page URL, source, the raw message and the user agent. There is no explicit
 * constructor, so every field is null until its setter runs; setters return this so fields can be
 * set in a chain. Unlike BridgeCallBackInfo, it carries the original message text but no
 * timestamps or error fields.
 */
package com.sankuai.titans.protocol.services.statisticInfo;

import com.meituan.android.paladin.PaladinLoader;

public class BridgeInfo {

    static {
        PaladinLoader.record(714763577392064012L);
    }

    private String callbackId;

    private String containerName;

    private String method;

    private String param;

    private String pageUrl;

    private String source;

    /**
     * Holds the message as received, next to the separately set method and param fields; nothing
     * here keeps them consistent with each other.
     */
    private String originalMessage;

    private String userAgent;

    public String getCallbackId() {
        return callbackId;
    }

    public String getContainerName() {
        return containerName;
    }

    public String getMethod() {
        return method;
    }

    public String getOriginalMessage() {
        return originalMessage;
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

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Returning this lets a caller write new BridgeInfo().setMethod(m).setParam(p) as one
     * expression.
     */
    public BridgeInfo setCallbackId(String callbackId) {
        this.callbackId = callbackId;
        return this;
    }

    public BridgeInfo setContainerName(String containerName) {
        this.containerName = containerName;
        return this;
    }

    public BridgeInfo setMethod(String method) {
        this.method = method;
        return this;
    }

    public BridgeInfo setOriginalMessage(String originalMessage) {
        this.originalMessage = originalMessage;
        return this;
    }

    public BridgeInfo setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }

    public BridgeInfo setParam(String param) {
        this.param = param;
        return this;
    }

    public BridgeInfo setSource(String source) {
        this.source = source;
        return this;
    }

    public BridgeInfo setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

}
