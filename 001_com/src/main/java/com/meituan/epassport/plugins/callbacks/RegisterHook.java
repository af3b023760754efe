package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.modules.login.model.User;

/**
 * The register screens ask it first about each step; a true answer means the app has handled it.
 */
public class RegisterHook {
    public boolean onRegisterSuccess(FragmentActivity activity, User user) {
        return false;
    }

    public boolean onRegisterFailure(FragmentActivity activity, Throwable error) {
        return false;
    }

    public void onSendSmsSuccess(FragmentActivity activity) {
    }

    public void onSendSmsFailure(FragmentActivity activity, Throwable error) {
    }
}
