/*
 * Base hook whose every method returns false, so by default the screen keeps each bind-phone
 * outcome. A subclass overrides only the cases it handles and returns true for them.
 */
package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

/**
 * The bind-phone screens ask it first; a true answer means the app has handled the result.
 */
public class BindPhoneHook {
    /**
     * Success, failure and error of the bind come first; the code-sending and old-phone check
     * errors follow.
     */
    public boolean onBindPhoneSuccess(FragmentActivity activity) {
        return false;
    }

    public boolean onBindPhoneFailure(FragmentActivity activity, Throwable error) {
        return false;
    }

    public boolean onBindPhoneError(FragmentActivity activity, Throwable error) {
        return false;
    }

    public boolean onSmsCodeFailure(FragmentActivity activity, Throwable error) {
        return false;
    }

    public boolean onSendOldSmsCodeError(FragmentActivity activity, Throwable error) {
        return false;
    }

    public boolean onSendNewSmsCodeError(FragmentActivity activity, Throwable error) {
        return false;
    }

    public boolean onVerifyOldPhoneError(FragmentActivity activity, Throwable error) {
        return false;
    }
}
