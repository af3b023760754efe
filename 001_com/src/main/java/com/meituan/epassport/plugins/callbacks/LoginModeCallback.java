package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.modules.login.model.User;

/**
 * Signs in through the app's own method once the SDK has the account (sign-in modes 1 and 2).
 */
public class LoginModeCallback {
    public void login(FragmentActivity activity, User user) {
    }
}
