package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;

/**
 * The verify screen asks it first; a true answer means the app has handled the result.
 */
public class WaiMaiVerifyHook {
    public void onSendSmsSuccess(FragmentActivity activity, SendSmsResult result) {
    }

    public boolean onSendSmsFailure(FragmentActivity activity, Throwable error) {
        return false;
    }

    public boolean onVerifySuccess(FragmentActivity activity, User user) {
        return false;
    }

    public boolean onVerifyFailure(FragmentActivity activity, Throwable error) {
        return false;
    }
}
