package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

/**
 * The change-account screen asks it first; a true answer means the app has handled the result.
 */
public class ModifyAccountHook {
    public boolean onModifyAccountSuccess(FragmentActivity activity) {
        return false;
    }

    public boolean onModifyAccountFailure(FragmentActivity activity, Throwable error) {
        return false;
    }
}
