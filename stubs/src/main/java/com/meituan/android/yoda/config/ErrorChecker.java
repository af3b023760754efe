// Stand-in for the Yoda verification SDK's error rules (outside code, not served): which errors end
// a check and which come from the network.
package com.meituan.android.yoda.config;

import com.meituan.android.yoda.network.CaptchaRequester;
import com.meituan.android.yoda.retrofit.Error;

public final class ErrorChecker {
    /** The service could not be reached. */
    public static final int CODE_UNAVAILABLE = -1;

    private ErrorChecker() {
    }

    public static boolean shouldTerminate(int code) {
        return code == CaptchaRequester.CODE_NO_CAPTCHA;
    }

    public static boolean isNetworkError(Error error) {
        return error != null && error.code == CODE_UNAVAILABLE;
    }
}
