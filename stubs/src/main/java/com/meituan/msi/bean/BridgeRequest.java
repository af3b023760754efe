// Stand-in for the MSI container SDK's bridge request (outside code, not served): the page call an API
// answers. It holds the page's activity, starts a page for a result from it, and keeps an error answer.
package com.meituan.msi.bean;

import android.app.Activity;
import android.content.Intent;

public class BridgeRequest {
    private Activity activity;
    public int errorCode;
    public String errorMsg;

    public BridgeRequest() {
    }

    public BridgeRequest(Activity activity) {
        this.activity = activity;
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
    }
}
