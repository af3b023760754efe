// Stand-in for the Yoda verification SDK's launcher of a further check (outside code, not served;
// in 001_com because it opens the program's pages): when a check's service answer names another
// request, that request is confirmed the same way YodaConfirm confirms one, and its outcome goes to
// the caller of the first.
package com.meituan.android.yoda.action;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.interfaces.YodaResultListener;

public final class ActionLauncher {
    private static final ActionLauncher INSTANCE = new ActionLauncher();

    private ActionLauncher() {
    }

    /** The launcher of a way of opening a check (this host has one: a page over the activity). */
    public static ActionLauncher get(int kind) {
        return INSTANCE;
    }

    public void launch(Bundle params, String requestCode, String nextRequestCode, FragmentActivity activity, int requestType,
                       YodaResultListener resultListener, YodaResponseListener responseListener) {
        if (activity != null && responseListener != null) {
            YodaConfirm.getInstance(activity, responseListener).startConfirm(nextRequestCode);
        }
    }
}
