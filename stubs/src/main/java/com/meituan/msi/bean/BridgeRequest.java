// Stand-in for the MSI container SDK's bridge request (outside code, not served): the page call an API
// answers. It holds the page's activity, starts a page for a result from it, and keeps an error answer;
// made from a call's bridge context, its error and failure also answer that call.
package com.meituan.msi.bean;

import android.app.Activity;
import android.content.Intent;

import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.b;
import com.meituan.msi.provider.FileProvider;
import com.meituan.msi.provider.g;

public class BridgeRequest {
    private Activity activity;
    private BridgeContext context;
    public int errorCode;
    public String errorMsg;

    public BridgeRequest() {
    }

    public BridgeRequest(Activity activity) {
        this.activity = activity;
    }

    public BridgeRequest(BridgeContext context) {
        this(context.getActivity());
        this.context = context;
    }

    public Activity getActivity() {
        return activity;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public void onError(int code, String msg) {
        errorCode = code;
        errorMsg = msg;
        if (context != null) {
            context.onError(code, msg);
        }
    }

    /** Maps the container's file URIs for the page, or null without a page. */
    public FileProvider getFileProvider() {
        return context != null ? context.getFileProvider() : activity == null ? null : new FileProvider(activity);
    }

    /** Fails the call: the error is kept and answers the call's context. */
    public void fail(int code, String msg, ApiErrorInfo info) {
        errorCode = code;
        errorMsg = msg;
        if (context != null) {
            context.onError(code, msg, null, info);
        }
    }

    /** The host app's information that the container was started with. */
    public AppInfo getAppInfo() {
        g info = b.getAppInfo();
        return new AppInfo(info == null ? null : info.getAppID());
    }

    public static class AppInfo {
        public final String appId;

        AppInfo(String appId) {
            this.appId = appId;
        }
    }
}
