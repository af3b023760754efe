package com.meituan.epassport.manage.plugins.callbacks;

import com.meituan.android.paladin.PaladinLoader;

/**
 * Defaults ignore the event and return false. Override the needed methods.
 */
public class CompleteCallback {
    static {
        PaladinLoader.register(-429483904677079578L);
    }
    /**
     * @param t 异常信息
     */
    public boolean onFailure(android.support.v4.app.FragmentActivity g, Throwable t) {
        return false;
    }

    public boolean onSuccess(android.support.v4.app.FragmentActivity g) {
        return false;
    }

}
