package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.modules.login.model.User;

/**
 * The v2 sign-in screen asks it first about each step; a true answer means the app has handled the
 * step and the screen does nothing more.
 */
public class LoginHook {
    public boolean onSignUp(FragmentActivity activity) {
        return false;
    }

    public boolean onSendCodeSuccess(FragmentActivity activity) {
        return false;
    }

    public boolean onSendCodeFailure(FragmentActivity activity, Throwable error) {
        return false;
    }

    public boolean onLoginSuccess(FragmentActivity activity, TokenBaseModel token) {
        return false;
    }

    public boolean onLoginSuccessWithExtra(FragmentActivity activity, TokenBaseModel token, int extraType, String extraToken) {
        return false;
    }

    public boolean onLoginFailure(FragmentActivity activity, Throwable error) {
        return false;
    }

    public boolean onAccountNotExist(FragmentActivity activity, String message) {
        return false;
    }

    public boolean onWxLoginSuccess(FragmentActivity activity, User user) {
        return false;
    }
}
