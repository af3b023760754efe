package com.meituan.epassport.manage.plugins.callbacks;

import com.meituan.android.paladin.PaladinLoader;

/**
 * Every default method ignores its arguments and returns false, so subclasses override only the
 * events they care about.
 */
public class MessageCallback {
    static {
        PaladinLoader.register(2370531597078001701L);
    }

    public boolean onMessage(android.support.v4.app.FragmentActivity g, String msg) {
        return false;
    }

    /**
     * @param t 异常信息
     */
    public boolean onCancel(android.support.v4.app.FragmentActivity g, Throwable t) {
        return false;
    }

    /**
     * @param t 异常信息
     */
    public boolean onFailure(android.support.v4.app.FragmentActivity g, Throwable t) {
        return false;
    }

    /**
     * @param t 异常信息
     */
    public boolean onTimeout(android.support.v4.app.FragmentActivity g, Throwable t) {
        return false;
    }
}
