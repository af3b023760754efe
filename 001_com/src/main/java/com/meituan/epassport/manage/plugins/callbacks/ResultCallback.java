package com.meituan.epassport.manage.plugins.callbacks;

import com.meituan.android.paladin.PaladinLoader;

/**
 * Defaults ignore the event and return false. Override the needed methods.
 */
public class ResultCallback {
    static {
        PaladinLoader.register(8029707893693513518L);
    }

    public boolean onComplete(android.support.v4.app.FragmentActivity g) {
        return false;
    }

    /**
     * @param t 异常信息
     */
    public boolean onFailure(android.support.v4.app.FragmentActivity g, Throwable t) {
        return false;
    }
}
