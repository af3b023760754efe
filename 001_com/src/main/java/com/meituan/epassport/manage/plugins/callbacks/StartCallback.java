/*
 * Default start hook that returns false and does nothing; CallbackRegistry keeps it in the slot
 * named getTokenCallback.
 */
package com.meituan.epassport.manage.plugins.callbacks;

import android.support.v4.app.FragmentActivity;
import com.meituan.android.paladin.PaladinLoader;

public class StartCallback {
    static {
        PaladinLoader.register(6223174787983231048L);
    }

    public boolean onStart(FragmentActivity g) {
        return false;
    }

}
