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

    /** A refusal the face page offers to retry or cancel: a face not recognised. */
    public static boolean shouldIntercept(int code) {
        return code == 121000;
    }

    /** An error the user must acknowledge before the check ends: the request was closed. */
    public static boolean isUserInteractionError(int code, String requestCode) {
        return shouldTerminate(code);
    }
}
