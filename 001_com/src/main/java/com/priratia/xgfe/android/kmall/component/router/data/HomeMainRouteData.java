/*
 * RouteData for the home page path, with an int extra "index" set to 0.
 */
package com.priratia.xgfe.android.kmall.component.router.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.router.RouteData;

public class HomeMainRouteData extends RouteData {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(4577555131926951595L);
    }

    public HomeMainRouteData() {
        // The super call has to precede the patch check, so a patched constructor still keeps the
        // home path but skips the index extra below.
        super("/mall/page/home");
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = HomeMainRouteData.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8131728)) {
            PatchProxy.accessDispatch(args, this, redirect, 8131728);
            return;
        }
        putInt("index", 0);
    }
}
