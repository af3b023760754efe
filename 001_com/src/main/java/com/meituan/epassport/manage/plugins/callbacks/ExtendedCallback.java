/*
 * Default hooks for a flow that can report a detailed message with a token, or end by cancel,
 * failure, timeout or network error. Every method returns false and does nothing, so an overriding
 * subclass placed in CallbackRegistry.extendedCallback handles only the cases it cares about.
 */
package com.meituan.epassport.manage.plugins.callbacks;

import android.support.v4.app.FragmentActivity;
import com.meituan.android.paladin.PaladinLoader;

public class ExtendedCallback {
    static {
        PaladinLoader.register(-8946261256373287392L);
    }

    public boolean onDetailedMessage(FragmentActivity g, String msg, String token) {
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

    /**
     * @param t 异常信息
     */
    public boolean onNetworkError(FragmentActivity g, Throwable t) {
        return false;
    }
}
