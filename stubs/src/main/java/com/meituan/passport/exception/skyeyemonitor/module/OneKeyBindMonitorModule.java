// Stand-in for the consumer sign-in SDK's monitoring module of a one-key bind (outside code): logs.
package com.meituan.passport.exception.skyeyemonitor.module;

import android.util.Log;

import com.meituan.passport.exception.ApiException;

public class OneKeyBindMonitorModule {
    private String loginType;

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void reportException(ApiException exception) {
        Log.d("PassportSkyEye", "one-key bind exception " + exception.code + " " + loginType);
    }
}
