/*
 * Default completion and failure hooks that return false and do nothing;
 * CallbackRegistry.getResultCallback hands one out when no subclass is installed.
 */
package com.meituan.epassport.manage.plugins.callbacks;

import android.support.v4.app.FragmentActivity;
import com.meituan.android.paladin.PaladinLoader;

public class ResultCallback {
    static {
        PaladinLoader.register(8029707893693513518L);
    }

    public boolean onComplete(FragmentActivity g) {
        return false;
    }

    /**
     * @param t 异常信息
     */
    public boolean onFailure(FragmentActivity g, Throwable t) {
        return false;
    }
}
