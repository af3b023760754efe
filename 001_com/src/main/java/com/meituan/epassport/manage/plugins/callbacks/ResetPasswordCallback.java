package com.meituan.epassport.manage.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

/**
 * The host's word that a password reset went through. It is the start callback that
 * EpassportManage.startResetPassword calls on the reset screen, under the name the host gives it.
 */
public class ResetPasswordCallback extends StartCallback {
    public boolean onResetSuccess(FragmentActivity activity) {
        return false;
    }

    @Override
    public boolean onStart(FragmentActivity activity) {
        return onResetSuccess(activity);
    }
}
