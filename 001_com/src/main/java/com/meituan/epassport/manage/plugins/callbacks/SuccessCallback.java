/*
 * Default success and failure hooks returning false with no side effects, created on demand by
 * CallbackRegistry.getSuccessCallback when no subclass is installed.
 */
package com.meituan.epassport.manage.plugins.callbacks;

import android.support.v4.app.FragmentActivity;
import com.meituan.android.paladin.PaladinLoader;

public class SuccessCallback {
    static {
        PaladinLoader.register(8755998978285973535L);
    }

    public boolean onSuccess(FragmentActivity g) {
        return false;
    }

    /**
     * @param t 异常信息
     */
    public boolean onFailure(FragmentActivity g, Throwable t) {
        return false;
    }
}
