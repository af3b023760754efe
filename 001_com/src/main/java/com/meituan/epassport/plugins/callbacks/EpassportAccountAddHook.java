/*
 * Base callbacks for adding an account: both methods are empty, so only a subclass's overrides
 * have any effect.
 */
package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.modules.login.model.User;

public class EpassportAccountAddHook {
    public EpassportAccountAddHook() {
    }

    public void onSuccess(FragmentActivity activity, User user) {

    }

    public void onFailure(FragmentActivity activity, Throwable e) {

    }
}
