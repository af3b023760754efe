package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.libcore.network.bean.SubAccountBean;

/**
 * The add-sub-account screen asks it first; a true answer means the app has handled the result.
 */
public class RegisterSubAccountHook {
    public boolean interceptRegisterSuccess(FragmentActivity activity, SubAccountBean account) {
        return false;
    }

    public boolean interceptError(FragmentActivity activity, Throwable error) {
        return false;
    }
}
