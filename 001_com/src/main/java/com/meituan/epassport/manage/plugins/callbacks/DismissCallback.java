/*
 * Default dismiss and failure hooks that return false with no other effect;
 * CallbackRegistry.getDismissCallback falls back to an instance of this class.
 */
package com.meituan.epassport.manage.plugins.callbacks;

import android.support.v4.app.FragmentActivity;
import com.meituan.android.paladin.PaladinLoader;

public class DismissCallback {
    static {
        PaladinLoader.register(8486352995817781295L);
    }

    /**
     * @param t 异常信息
     */
    public boolean onFailure(FragmentActivity g, Throwable t) {
        return false;
    }

    public boolean onDismiss(FragmentActivity g) {
        return false;
    }
}
