// Stand-in for the Yoda verification SDK's nested-check launcher (outside code, not served; in
// 001_com because it opens the program's pages): a page whose own request asks for another check
// (such as sending a code) starts it here, the same way YodaConfirm starts one.
package com.meituan.android.yoda.callbacks;

import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;

public final class VerifyLauncher {
    private final FragmentActivity activity;
    private final YodaResponseListener listener;

    public VerifyLauncher(FragmentActivity activity, YodaResponseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void launch(String requestCode) {
        YodaConfirm.getInstance(activity, listener).startConfirm(requestCode);
    }
}
