package com.meituan.epassport.core.extra;

import android.text.TextUtils;

import com.meituan.epassport.utils.ELog;

/**
 * The steps that every sign-in of the v2 controllers shares before its request.
 */
public final class LoginHelper {
    private static final String TAG = "LoginHelper";

    private LoginHelper() {
    }

    public static void onLoginStart() {
        ELog.d(TAG, "sign-in started");
    }

    /** A sign-in goes out only with both of its fields filled in. */
    public static boolean isInputInvalid(CharSequence first, CharSequence second) {
        return TextUtils.isEmpty(first) || TextUtils.isEmpty(second);
    }
}
