package com.dianping.nvnetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A response of the shark network service. A request that got no HTTP answer has a status code
 * below zero and the failure in error().
 */
public class Response {
    public static final int STATUS_NO_RESPONSE = -1;

    private final int statusCode;
    private final byte[] result;
    private final List<HttpHeader> headerList;
    private final Object error;
    private final boolean isCache;
    private final FullLinkIntervalModel fullLinkIntervalModel;
    private final int businessCode;

    private Response(Builder builder) {
        this.businessCode = builder.businessCode;
        this.fullLinkIntervalModel = builder.fullLinkIntervalModel;
        this.statusCode = builder.statusCode;
        this.result = builder.result;
        this.headerList = builder.headerList;
        this.error = builder.error;
        this.isCache = builder.isCache;
    }

    public int statusCode() {
        return statusCode;
    }

    /** The code the back end gives in the body, as an interceptor parsed it; 0 until then. */
    public int businessCode() {
        return businessCode;
    }

    public byte[] result() {
        return result;
    }

    public Object error() {
        return error;
    }

    public boolean isCache() {
        return isCache;
    }

    public boolean isSuccess() {
        return statusCode >= 200 && statusCode < 300;
    }

    /** The request's timings, when the transport measured them. */
    public FullLinkIntervalModel getFullLinkIntervalModel() {
        return fullLinkIntervalModel;
    }

    public List<HttpHeader> getHeaderList() {
        return headerList;
    }

    /** The headers by name; a repeated name keeps its last value. */
    public HashMap<String, String> headers() {
        HashMap<String, String> map = new HashMap<>();
        if (headerList != null) {
            for (HttpHeader header : headerList) {
                map.put(header.getName(), header.getValue());
            }
        }
        return map;
    }

    public Builder newBuilder() {
        return new Builder().statusCode(statusCode).result(result).headerList(headerList).error(error).isCache(isCache)
                .businessCode(businessCode).fullLinkIntervalModel(fullLinkIntervalModel);
    }

    public static class Builder {
        private int statusCode = STATUS_NO_RESPONSE;
        private byte[] result;
        private List<HttpHeader> headerList = new ArrayList<>();
        private FullLinkIntervalModel fullLinkIntervalModel;

        public Builder fullLinkIntervalModel(FullLinkIntervalModel model) {
            this.fullLinkIntervalModel = model;
            return this;
        }
        private Object error;
        private boolean isCache;
        private int businessCode;

        public Builder businessCode(int businessCode) {
            this.businessCode = businessCode;
            return this;
        }

        public Builder statusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder result(byte[] result) {
            this.result = result;
            return this;
        }

        public Builder headerList(List<HttpHeader> headerList) {
            this.headerList = headerList;
            return this;
        }

        public Builder error(Object error) {
            this.error = error;
            return this;
        }

        public Builder isCache(boolean isCache) {
            this.isCache = isCache;
            return this;
        }

        public Response build() {
            return new Response(this);
        }
    }

    /** The way the response came: 0, this service's plain HTTP. */
    public int tunnel;
    /** Where it came from: 0, the network. */
    public int source;
    /** The server's address, where the transport tells it (OkHttp's response doesn't). */
    public String ip;
    String originalUrl;

    /** The request's whole time in ms, when the transport measured it; else 0. */
    public long getTimeInterval() {
        return fullLinkIntervalModel == null ? 0 : (long) fullLinkIntervalModel.getTotalTime();
    }

    /** The URL the request was sent to, before any redirect. */
    public String originalUrl() {
        return originalUrl;
    }
}
