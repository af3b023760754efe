// Stand-in for the consumer sign-in SDK's monitoring module of a carrier number request (outside
// code): logs.
package com.meituan.passport.exception.skyeyemonitor.module;

import android.util.Log;

import com.meituan.passport.exception.ApiException;

import java.util.Map;

public class GetMobileMonitorModule {
    public void reportFailure(Map<String, Object> args) {
        Log.d("PassportSkyEye", "get mobile failed " + args);
    }

    public void reportKnownError(ApiException exception, String loginType) {
        Log.d("PassportSkyEye", "get mobile known error " + exception.code + " " + loginType);
    }

    public void reportException(ApiException exception) {
        Log.d("PassportSkyEye", "get mobile exception " + exception.code);
    }

    public void reportSuccess(Map<String, Object> args) {
        Log.d("PassportSkyEye", "get mobile success");
    }
}
