/*
 * Base sign-up hook: the boolean methods all return false and onCaptchaSent does nothing, so the
 * screen keeps each step unless a subclass overrides it and returns true.
 */
package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;

/**
 * The sign-up screen asks it first about each step; a true answer means the app has handled it.
 */
public class SignUpHook {
    public boolean interceptAgreementClick(FragmentActivity activity) {
        return false;
    }

    public boolean interceptLoginClick(FragmentActivity activity) {
        return false;
    }

    public void onCaptchaSent(FragmentActivity activity) {
    }

    /**
     * Two success overloads exist, and this one is also given the country code as an int and the
     * phone. Each defaults to false on its own.
     */
    public boolean interceptSignUpSuccess(FragmentActivity activity, TokenBaseModel token, int interCode, String phone) {
        return false;
    }

    public boolean interceptSignUpSuccess(FragmentActivity activity, TokenBaseModel token) {
        return false;
    }

    public boolean interceptSignUpFailure(FragmentActivity activity, Throwable error) {
        return false;
    }

    public boolean interceptSignUpError(FragmentActivity activity, Throwable error) {
        return false;
    }
}
