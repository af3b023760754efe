/*
 * Holds what is known of a failed HTTP request and its response as nine strings, exposed only
 * through getters. HttpErrorInfoHolder keeps one of these for each thread.
 */
package com.priratia.xgfe.android.kmall.utils.http.errorcatcher;

/**
 * What is known of a failed request and its response; any value may be null.
 */
public class HttpErrorInfo {

    private String path;
    private String method;
    private String url;
    private String contentType;
    /**
     * Kept as text, like the other header values, rather than parsed into a number.
     */
    private String contentLength;
    private String requestBody;
    private String responseBody;
    private String server;
    /**
     * A string as received; it is never parsed into a time value.
     */
    private String date;

    public String getPath() {
        return path;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentLength() {
        return contentLength;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public String getServer() {
        return server;
    }

    public String getDate() {
        return date;
    }
}
