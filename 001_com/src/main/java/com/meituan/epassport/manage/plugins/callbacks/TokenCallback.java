/*
 * Default hooks for receiving a TokenBaseModel or a failure. Both return false and do nothing, and
 * CallbackRegistry.getTokenCallback installs this when its tokenCallback slot is empty.
 */
package com.meituan.epassport.manage.plugins.callbacks;

import android.support.v4.app.FragmentActivity;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;

public class TokenCallback {
    static {
        PaladinLoader.register(-198386535263942497L);
    }

    public boolean onTokenSuccess(FragmentActivity g, TokenBaseModel m) {
        return false;
    }

    /**
     * @param t 异常信息
     */
    public boolean onFailure(FragmentActivity g, Throwable t) {
        return false;
    }
}
