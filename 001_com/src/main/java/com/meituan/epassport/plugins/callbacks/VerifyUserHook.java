package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

/**
 * The app's hook for user verification, kept while it is registered.
 */
public class VerifyUserHook {
    /** Told when a screen has sent the user on to find the account and password again. */
    public void onForgetPassword(FragmentActivity activity) {
    }
}
