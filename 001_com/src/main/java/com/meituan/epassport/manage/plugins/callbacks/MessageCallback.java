/*
 * Default hooks for a message result and for cancel, failure or timeout endings. All four return
 * false with no side effects until a subclass set into CallbackRegistry.messageCallback overrides
 * them.
 */
package com.meituan.epassport.manage.plugins.callbacks;

import android.support.v4.app.FragmentActivity;
import com.meituan.android.paladin.PaladinLoader;

public class MessageCallback {
    static {
        PaladinLoader.register(2370531597078001701L);
    }

    public boolean onMessage(FragmentActivity g, String msg) {
        return false;
    }

    /**
     * @param t 异常信息
     */
    public boolean onCancel(FragmentActivity g, Throwable t) {
        return false;
    }

    /**
     * @param t 异常信息
     */
    public boolean onFailure(FragmentActivity g, Throwable t) {
        return false;
    }

    /**
     * @param t 异常信息
     */
    public boolean onTimeout(FragmentActivity g, Throwable t) {
        return false;
    }
}
