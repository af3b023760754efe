package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

/**
 * The sub-account screen asks it first; a true answer means the app has handled the result.
 */
public class ModifySubAccountHook {
    public boolean handleSuccess(FragmentActivity activity) {
        return false;
    }

    public boolean handleError(FragmentActivity activity, Throwable error) {
        return false;
    }

    public boolean showError(FragmentActivity activity, Throwable error) {
        return false;
    }
}
