/*
 * Base callback whose boolean methods all return false and whose handleSendSmsResult does nothing,
 * so by default each sign-in step stays with the screen. A subclass overrides the steps it wants
 * and returns true to take them over.
 */
package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;

/**
 * The sign-in screens ask it first about each step; a true answer means the app has handled the
 * step and the screen does nothing more.
 */
public class LoginCallback {
    public boolean onForgetTenant(FragmentActivity activity) {
        return false;
    }

    public boolean onForgetAccountFirstOption(FragmentActivity activity) {
        return false;
    }

    public boolean onForgetAccountSecondOption(FragmentActivity activity) {
        return false;
    }

    public boolean onSendSmsSuccess(FragmentActivity activity) {
        return false;
    }

    public boolean onLoginSuccess(FragmentActivity activity, User user) {
        return false;
    }

    public boolean onLoginError(FragmentActivity activity, Throwable error) {
        return false;
    }

    public boolean onLoginFailed(FragmentActivity activity, Throwable error) {
        return false;
    }

    /**
     * The handle variants take no activity, unlike the on variants above.
     */
    public boolean handleLoginSuccess(User user) {
        return false;
    }

    public boolean handleLoginError(Throwable error) {
        return false;
    }

    /**
     * This method returns nothing, unlike the others, so it can only observe the send result and
     * cannot take the step over.
     */
    public void handleSendSmsResult(SendSmsResult result) {
    }

    public boolean handleSendSmsError(Throwable error) {
        return false;
    }
}
