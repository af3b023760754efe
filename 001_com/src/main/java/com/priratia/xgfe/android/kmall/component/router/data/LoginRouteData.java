/*
 * RouteData for the login page, whose path is supplied by getLoginPath during construction.
 */
package com.priratia.xgfe.android.kmall.component.router.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.router.RouteData;

public class LoginRouteData extends RouteData {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(6161890412242176616L);
    }

    public LoginRouteData() {
        // The path has to be computed inside the super call, before any instance field or method
        // exists, which is why it comes from a static method.
        super(getLoginPath());
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = LoginRouteData.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16530151)) {
            PatchProxy.accessDispatch(args, this, redirect, 16530151);
        }
    }

    /**
     * Static so it can run before construction. A patch registered for this method can change the
     * login path without touching the constructor.
     */
    private static String getLoginPath() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = LoginRouteData.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9779407)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 9779407);
        }
        return "/mall/page/login";
    }
}
