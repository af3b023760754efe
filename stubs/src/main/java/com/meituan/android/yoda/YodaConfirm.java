// Stand-in for the Yoda verification SDK's entry (outside code, not served). The verification
// service can't be had here, so a started verification never passes: the listener is told that
// the service is unavailable.
package com.meituan.android.yoda;

import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.retrofit.Error;

public final class YodaConfirm {
    public static final int CODE_UNAVAILABLE = -1;

    private final YodaResponseListener listener;

    private YodaConfirm(YodaResponseListener listener) {
        this.listener = listener;
    }

    public static YodaConfirm getInstance(FragmentActivity activity, YodaResponseListener listener) {
        return new YodaConfirm(listener);
    }

    public void startConfirm(String requestCode) {
        listener.onError(requestCode, new Error(CODE_UNAVAILABLE, "verification service unavailable", requestCode));
    }
}
