package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;

/**
 * The change-name screen asks it first; a true answer means the app has handled the result.
 */
public class ModifyNameHook {
    public boolean handled(FragmentActivity activity) {
        return false;
    }

    public boolean handled(FragmentActivity activity, Throwable error) {
        return false;
    }
}
