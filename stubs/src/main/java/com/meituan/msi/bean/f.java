// Stand-in for the MSI container SDK's context of a custom API call (its short name f): the page and
// the call's one outcome, j for success with data and f for an error code and message; a page it starts
// for a result hands that result to the call's API (MsiApiDispatcher).
package com.meituan.msi.bean;

import android.app.Activity;
import android.content.Intent;

import com.meituan.msi.dispather.EventDispatcher;

public class f extends ApiContext {
    public f(Activity activity, EventDispatcher eventDispatcher) {
        super(activity, eventDispatcher);
    }

    public void j(Object result) {
        onSuccess(result);
    }

    public void f(int code, String msg) {
        onError(code, msg);
    }

    /** The page's activity. */
    public Activity a() {
        return getActivity();
    }

    /** Starts a page from the call's page for a result. */
    public void startActivityForResult(Intent intent, int requestCode) {
        getActivity().startActivityForResult(intent, requestCode);
    }
}
