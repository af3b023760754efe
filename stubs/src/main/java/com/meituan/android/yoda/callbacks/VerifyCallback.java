// Stand-in for the Yoda verification SDK's verify call (outside code, not served): sends a typed
// captcha to the captcha service and hands the outcome to the listener.
package com.meituan.android.yoda.callbacks;

import android.app.Activity;

import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.interfaces.YodaResultListener;
import com.meituan.android.yoda.network.CaptchaRequester;
import com.meituan.android.yoda.retrofit.Error;

public class VerifyCallback {
    private final YodaResultListener listener;
    private final String answer;

    public VerifyCallback(Activity activity, YodaResultListener listener, String answer, String requestToken) {
        this.listener = listener;
        this.answer = answer;
    }

    public void verify(String preRequestCode, String requestCode) {
        CaptchaRequester.getInstance().verify(requestCode, answer, new ResultCallback<String>() {
            @Override
            public void onSuccess(String code, String responseCode) {
                listener.onYodaResponse(code, responseCode);
            }

            @Override
            public void onError(String code, Error error) {
                listener.onError(code, error);
            }
        });
    }
}
