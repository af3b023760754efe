// Stand-in for the MSI container SDK's native component call context, under its obfuscated name (not in the first
// commit): an API call's context that also reaches the page's activity and event channel.
package com.meituan.msi.bean;

import android.app.Activity;

import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.IError;
import com.meituan.msi.dispather.EventDispatcher;

public class e extends ApiContext {

    public e(Activity activity, EventDispatcher eventDispatcher) {
        super(activity, eventDispatcher);
    }

    /** The page's activity. */
    public Activity r() {
        return getActivity();
    }

    /** The page's event channel. */
    public EventDispatcher u() {
        return getEventDispatcher();
    }

    /** Fails the call with the error's code. */
    public void f(String msg, IError error) {
        onError(error.a(), msg);
    }

    /** Ends the call with an error code, message and detail. */
    public void e(int code, String msg, ApiErrorInfo info) {
        onError(code, msg, null, info);
    }

    /** Ends the call with a failure message and detail. */
    public void f(String msg, ApiErrorInfo info) {
        fail(msg, info);
    }
}
