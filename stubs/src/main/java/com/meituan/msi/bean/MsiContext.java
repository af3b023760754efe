// Stand-in for the MSI container SDK's API-facing call context (outside code, not served): the call's
// one outcome, as ApiContext keeps it, with an error detail or a plain failure.
package com.meituan.msi.bean;

import android.app.Activity;

import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.dispather.EventDispatcher;

public class MsiContext extends ApiContext {
    /** The call's request, as the SDK hands it in. */
    public ApiRequest apiRequest;

    public MsiContext(Activity activity, EventDispatcher eventDispatcher) {
        super(activity, eventDispatcher);
    }

    public void onError(int code, String msg, ApiErrorInfo info) {
        onError(code, msg);
        errorInfo = info;
    }

    public void onFail(int code, String msg) {
        onError(code, msg);
    }
}
