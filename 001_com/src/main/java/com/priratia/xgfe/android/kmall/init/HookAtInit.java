/*
 * Passes "hookat.init" to its superclass and, when b is called, calls
 * HookHelper.hookActivityThread(). The application argument is used only in the PatchProxy check.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.hook.HookHelper;

public class HookAtInit extends com.meituan.android.aurora.u {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(7511313299771367503L);
    }

    public HookAtInit() {
        super("hookat.init");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HookAtInit.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2688042)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2688042);
        }
    }

    @Override
    public void b(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect = HookAtInit.changeQuickRedirect;
        // If PatchProxy takes the call, the early return skips hookActivityThread. The hook call
        // therefore runs only when no patch handles b.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1540641)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1540641);
            return;
        }
        HookHelper.hookActivityThread();
    }
}
