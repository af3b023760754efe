package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

/**
 * The change-password screen asks it first; a true answer means the app has handled the result.
 */
public class ModifyPasswordHook {
    public boolean onChangePasswordSuccess(FragmentActivity activity) {
        return false;
    }

    public boolean onChangePasswordFailure(FragmentActivity activity, Throwable error) {
        return false;
    }
}
