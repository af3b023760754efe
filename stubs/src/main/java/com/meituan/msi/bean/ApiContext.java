// Stand-in for the MSI container SDK's request context (not in the first commit): the page's activity,
// its event channel, and the one outcome of a call (success with data, or an error code and message).
package com.meituan.msi.bean;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.dispather.EventDispatcher;
import com.meituan.msi.provider.FileProvider;

public class ApiContext {
    /** No API answers with this code (the app's own failures use 0), so a call's outcome is never taken for it. */
    public static final int STATUS_PENDING = Integer.MIN_VALUE;
    public static final int STATUS_SUCCESS = 200;

    private final Activity activity;
    private final EventDispatcher eventDispatcher;
    /** Volatile: an API may answer on another thread than the one that waits for it. */
    public volatile int status = STATUS_PENDING;
    public Object data;
    public String errorMsg;
    public ApiErrorInfo errorInfo;
    /** The call's JSON arguments, as the host hands them in; null when the call has none. */
    public JsonObject params;

    public ApiContext(Activity activity, EventDispatcher eventDispatcher) {
        this.activity = activity;
        this.eventDispatcher = eventDispatcher;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Maps the container's file URIs for this page, or null without a page. */
    public FileProvider getFileProvider() {
        return activity == null ? null : new FileProvider(activity);
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public void onSuccess(Object result) {
        data = result;
        status = STATUS_SUCCESS;
    }

    public void onError(int code, String msg) {
        errorMsg = msg;
        status = code;
    }

    public void onError(String msg, ApiErrorInfo info) {
        fail(msg, info);
    }

    public void fail(String msg, ApiErrorInfo info) {
        onError(500, msg);
        errorInfo = info;
    }

    /** An error that also answers the page with a response body. */
    public void onError(int code, String msg, Object response, ApiErrorInfo info) {
        onError(code, msg);
        data = response;
        errorInfo = info;
    }
}
