/*
 * Supplies IFFPConfig with the name of the config to use for this app.
 */
package com.priratia.xgfe.android.kmall.ffp2;

import android.support.annotation.NonNull;

import com.meituan.android.common.weaver.impl.IFFPConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KmallFfpConfig extends IFFPConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(3425611915999060623L);
    }

    @NonNull
    @Override
    public String hornConfigName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = KmallFfpConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 724010)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 724010);
        }
        // The same fixed name is returned on each call; a patch registered for this method can
        // return a different name.
        return "ffp_config_kmall";
    }
}
